package com.bytedance.pipo.payment.common.lib.configuration;

import com.bytedance.pipo.iap.common.ability.interfaze.IapPaymentMethodListener;

public class PaymentConfiguration {

    /** hears every payment-method event after the registered listeners; may be null */
    public volatile IapPaymentMethodListener paymentMethodListener;
}
