/*
 * Logs the start and the end of one trade request under the class's simple name, with the order
 * and merchant ids. end also logs the success flag, the error and the time since start.
 */
package com.bytedance.pipo.iap.common.ability.monitor;

import android.os.SystemClock;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

/**
 * Times one trade request and logs its outcome.
 */
public class TradeMonitor {

    private final String tag = TradeMonitor.class.getSimpleName();
    private final String event;
    private final String pipoTradeOrderId;
    private final String merchantId;
    /**
     * Set by start(). If end() is called without start(), it measures from 0, so the logged
     * duration is the whole elapsed realtime since boot.
     */
    private long startTime;

    public TradeMonitor(String event, String pipoTradeOrderId, String merchantId) {
        this.event = event;
        this.pipoTradeOrderId = pipoTradeOrderId;
        this.merchantId = merchantId;
    }

    public void start() {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the duration.
        startTime = SystemClock.elapsedRealtime();
        PaymentSupport.getInstance().getLogger().info(tag, event + " start, order: " + pipoTradeOrderId + ", merchant: " + merchantId);
    }

    public void end(boolean success, IapError iapError) {
        long duration = SystemClock.elapsedRealtime() - startTime;
        PaymentSupport.getInstance().getLogger().info(tag, event + " end, order: " + pipoTradeOrderId + ", merchant: " + merchantId
                + ", success: " + success + ", duration: " + duration + "ms, error: " + iapError);
    }
}
