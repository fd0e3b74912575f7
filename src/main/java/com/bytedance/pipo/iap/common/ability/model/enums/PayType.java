package com.bytedance.pipo.iap.common.ability.model.enums;

public enum PayType {
    /** an ordinary purchase */
    NORMAL,
    /** a pre-order, whose acquire rewards wait until it succeeds */
    PRE
}
