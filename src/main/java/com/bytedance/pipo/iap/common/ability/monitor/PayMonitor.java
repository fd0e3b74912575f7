package com.bytedance.pipo.iap.common.ability.monitor;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.enums.PayState;

/**
 * Records how an order's payment ended.
 */
public interface PayMonitor {

    void onPayFinished(IapError iapError, PayState payState);
}
