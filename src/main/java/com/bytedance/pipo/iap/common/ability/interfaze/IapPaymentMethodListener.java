/*
 * Two callbacks for a payment method: one when it arrives, and one that also gets the IapError.
 */
package com.bytedance.pipo.iap.common.ability.interfaze;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.model.IapPaymentMethod;

/**
 * Hears payment-method events.
 */
public interface IapPaymentMethodListener {

    void onPaymentMethod(IapPaymentMethod payMethod);

    void onPaymentMethodError(IapPaymentMethod payMethod, IapError iapError);
}
