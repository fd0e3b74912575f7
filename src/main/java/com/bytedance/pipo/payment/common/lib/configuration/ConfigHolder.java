package com.bytedance.pipo.payment.common.lib.configuration;

/**
 * The payment and product configuration shared by the whole payment library.
 */
public class ConfigHolder {

    private final PaymentConfiguration paymentConfig = new PaymentConfiguration();
    private final ProductConfiguration productConfig = new ProductConfiguration();

    public PaymentConfiguration getPaymentConfig() {
        return paymentConfig;
    }

    public ProductConfiguration getProductConfig() {
        return productConfig;
    }
}
