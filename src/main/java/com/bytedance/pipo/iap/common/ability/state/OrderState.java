/*
 * Base of the order states: each state holds an OrderService and the OrderData it acts on, and
 * subclasses supply their PayState and state code. finishOrder closes an order in a fixed
 * sequence. First the data is marked finished, then the result goes to the reward store and the
 * monitor, and last the service is told the order ended.
 */
package com.bytedance.pipo.iap.common.ability.state;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.enums.PayState;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.monitor.PayMonitor;
import com.bytedance.pipo.iap.common.ability.support.service.OrderService;

public abstract class OrderState {

    protected OrderData orderData;
    private final String tag = OrderState.class.getSimpleName();

    protected OrderService orderService;

    public OrderState(OrderService orderService) {
        this.orderService = orderService;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

    /**
     * final so every state ends an order the same way; setOrderData must have run first, since
     * orderData is used here without a null check.
     */
    public final void finishOrder(IapError error) {
        orderData.finish();

        reportResult(error);
        orderService.onIapOrderFinished(orderData);
    }

    /**
     * 回调result
     */
    private void reportResult(IapError iapError) {
        // Rewards are removed only for a PRE order whose error code is 0; the monitor, if present,
        // gets the error together with this state's PayState.
        if (orderData.getPayType() == PayType.PRE) {
            if (iapError.getCode() == 0) {
                orderService.removeAcquireRewards(orderData.getProductId());
            }
        }

        PayMonitor iapPayMonitor = orderData.getIapPayMonitor();
        if (iapPayMonitor != null) {
            iapPayMonitor.onPayFinished(iapError, getPayState());
        }
    }

    public OrderData getOrderData() {
        return orderData;
    }

    public abstract PayState getPayState();

    protected abstract int getStateCode();
}
