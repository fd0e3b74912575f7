package com.bytedance.pipo.iap.common.ability.support.service;

import com.bytedance.pipo.iap.common.ability.model.OrderData;

/**
 * Keeps the orders in progress; told when one finishes.
 */
public interface OrderService {

    void onIapOrderFinished(OrderData orderData);

    /** Drops the acquire rewards still pending for a pre-ordered product. */
    void removeAcquireRewards(String productId);
}
