/*
 * Holds one order's fixed details plus a finished flag that starts false; once finish() sets it,
 * no method here clears it.
 */
package com.bytedance.pipo.iap.common.ability.model;

import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.monitor.PayMonitor;

/**
 * One order: its product, its pay type, the monitor that records it and the observer that hears
 * its events (both may be null).
 */
public class OrderData {

    private final String productId;
    private final PayType payType;
    private final PayMonitor iapPayMonitor;
    private final IapObserver iapObserver;
    /**
     * Volatile, so a finish() on one thread is seen by isFinished() on another without locking.
     */
    private volatile boolean finished;

    public OrderData(String productId, PayType payType, PayMonitor iapPayMonitor, IapObserver iapObserver) {
        this.productId = productId;
        this.payType = payType;
        this.iapPayMonitor = iapPayMonitor;
        this.iapObserver = iapObserver;
    }

    /**
     * Calling it again has no further effect; the flag simply stays true.
     */
    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getProductId() {
        return productId;
    }

    public PayType getPayType() {
        return payType;
    }

    public PayMonitor getIapPayMonitor() {
        return iapPayMonitor;
    }

    public IapObserver getIapObserver() {
        return iapObserver;
    }
}
