/*
 * A single setter for the ProductInterceptor used in product handling.
 */
package com.bytedance.pipo.iap.common.ability.support.service;

import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;

public interface ProductInterceptorService {

    void setProductInterceptor(ProductInterceptor interceptor);
}
