/*
 * A validate receipt request; it adds nothing to TradeRequest's info and biz_content encoding.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity;

public class ValidateReceiptRequest extends TradeRequest {

    public ValidateReceiptRequest(Info info) {
        super(info);
    }
}
