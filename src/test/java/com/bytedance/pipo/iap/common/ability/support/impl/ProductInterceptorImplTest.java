package com.bytedance.pipo.iap.common.ability.support.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;
import com.bytedance.pipo.payment.common.lib.configuration.ProductConfiguration;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductInterceptorImplTest {

    @Test
    public void setProductInterceptorReplacesTheConfiguredOne() {
        ProductConfiguration config = PaymentSupport.getInstance().getConfigHolder().getProductConfig();
        ProductInterceptorImpl impl = new ProductInterceptorImpl();
        ProductInterceptor second = new ProductInterceptor() { };
        impl.setProductInterceptor(new ProductInterceptor() { });
        impl.setProductInterceptor(second);
        assertSame(second, config.productInterceptor);
        impl.setProductInterceptor(null);
        assertNull(config.productInterceptor);
    }
}
