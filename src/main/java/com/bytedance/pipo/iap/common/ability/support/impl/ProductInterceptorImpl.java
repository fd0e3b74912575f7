/*
 * Logs the given interceptor, then stores it in the shared product configuration held by
 * PaymentSupport, where it stays until a later call replaces it; null is stored as given.
 */
package com.bytedance.pipo.iap.common.ability.support.impl;

import com.bytedance.pipo.iap.common.ability.support.service.ProductInterceptorService;
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

public class ProductInterceptorImpl implements ProductInterceptorService {

    private String tag = ProductInterceptorImpl.class.getSimpleName();

    @Override
    public void setProductInterceptor(ProductInterceptor interceptor) {
        PaymentSupport.getInstance().getLogger().info(tag, "setProductInterceptor , interceptor = " + interceptor);
        // 设置一次后,sdk就可以长期使用
        PaymentSupport.getInstance().getConfigHolder().getProductConfig().productInterceptor = interceptor;
    }
}
