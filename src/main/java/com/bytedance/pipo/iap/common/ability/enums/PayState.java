package com.bytedance.pipo.iap.common.ability.enums;

/**
 * The step an order is in; an OrderState subclass names its own step.
 */
public enum PayState {
    INIT_TRADE,
    PAY,
    VALIDATE_RECEIPT,
    CLOSE_TRADE
}
