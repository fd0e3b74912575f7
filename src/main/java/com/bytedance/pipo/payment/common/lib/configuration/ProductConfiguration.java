/*
 * Holds the current ProductInterceptor; the field is volatile, so readers on other threads see the
 * latest one.
 */
package com.bytedance.pipo.payment.common.lib.configuration;

import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;

public class ProductConfiguration {

    public volatile ProductInterceptor productInterceptor;
}
