/*
 * Callbacks for one order's outcome: success, a combined result, and paired done and failed hooks
 * for cancel, refund, close, pending and expiry, where each failed hook also gets the IapError.
 */
package com.bytedance.pipo.iap.common.ability.interfaze;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.model.OrderData;

/**
 * Hears the events of one order (or, through IapEventListener, of every order).
 */
public interface IapObserver {

    void onOrderFailed(OrderData orderData, IapError iapError);

    void onOrderSucceeded(OrderData orderData);

    /**
     * Unlike the paired hooks, this one call carries the order, its error and the isNeedFinishNow
     * flag together.
     */
    void onOrderResult(OrderData orderData, IapError iapError, boolean isNeedFinishNow);

    void onOrderCancelled(OrderData orderData);

    void onOrderCancelFailed(OrderData orderData, IapError iapError);

    void onOrderRefunded(OrderData orderData);

    void onOrderRefundFailed(OrderData orderData, IapError iapError);

    void onOrderClosed(OrderData orderData);

    void onOrderCloseFailed(OrderData orderData, IapError iapError);

    void onOrderPending(OrderData orderData);

    void onOrderPendingFailed(OrderData orderData, IapError iapError);

    void onOrderExpired(OrderData orderData);

    void onOrderExpiredFailed(OrderData orderData, IapError iapError);
}
