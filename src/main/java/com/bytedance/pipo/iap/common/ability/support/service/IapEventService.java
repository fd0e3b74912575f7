/*
 * Registry and broadcaster for payment events. Listeners are added or removed, and each notify
 * method mirrors one callback of IapPaymentMethodListener or IapObserver with the same arguments.
 */
package com.bytedance.pipo.iap.common.ability.support.service;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.interfaze.IapEventListener;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.model.IapPaymentMethod;

/**
 * Registers event listeners and delivers payment events to them.
 */
public interface IapEventService {

    /**
     * Only an IapEventListener can register, so every registered listener can take both
     * payment-method and order events.
     */
    void addListener(IapEventListener listener);

    void removeListener(IapEventListener listener);

    void notifyPaymentMethod(IapPaymentMethod payMethod);

    void notifyPaymentMethodError(IapPaymentMethod payMethod, IapError iapError);

    /**
     * The OrderData passed to the order notify methods may carry a null observer. How that
     * observer and the registered listeners are reached is up to the implementation.
     */
    void notifyOrderFailed(OrderData orderData, IapError iapError);

    void notifyOrderSucceeded(OrderData orderData);

    void notifyOrderResult(OrderData orderData, IapError iapError, boolean isNeedFinishNow);

    void notifyOrderCancelled(OrderData orderData);

    void notifyOrderCancelFailed(OrderData orderData, IapError iapError);

    void notifyOrderRefunded(OrderData orderData);

    void notifyOrderRefundFailed(OrderData orderData, IapError iapError);

    void notifyOrderClosed(OrderData orderData);

    void notifyOrderCloseFailed(OrderData orderData, IapError iapError);

    void notifyOrderPending(OrderData orderData);

    void notifyOrderPendingFailed(OrderData orderData, IapError iapError);

    void notifyOrderExpired(OrderData orderData);

    void notifyOrderExpiredFailed(OrderData orderData, IapError iapError);
}
