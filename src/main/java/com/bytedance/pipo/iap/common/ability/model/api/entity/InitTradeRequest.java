/*
 * An init trade request; it adds nothing to TradeRequest's info and biz_content encoding.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity;

public class InitTradeRequest extends TradeRequest {

    public InitTradeRequest(Info info) {
        super(info);
    }
}
