package com.bytedance.pipo.iap.common.ability.interfaze;

/**
 * Hears every event the event service delivers: payment-method events and the events of all orders.
 */
public interface IapEventListener extends IapPaymentMethodListener, IapObserver {
}
