/*
 * A close trade request; it adds nothing to TradeRequest's info and biz_content encoding.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity;

public class CloseTradeRequest extends TradeRequest {

    public CloseTradeRequest(Info info) {
        super(info);
    }
}
