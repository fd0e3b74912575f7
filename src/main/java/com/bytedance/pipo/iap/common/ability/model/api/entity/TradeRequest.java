/*
 * Wraps an order id and a merchant id. getBizContent serializes them with Gson under snake_case
 * names, and toParams sends that JSON as the one form parameter, biz_content.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

/**
 * A trade server request: its info, sent as the JSON "biz_content" form parameter.
 */
public abstract class TradeRequest {

    private static final Gson GSON = new Gson();

    private final Info info;

    protected TradeRequest(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public String getBizContent() {
        // Gson skips null fields by default, so a null id is left out of the JSON and not written
        // as null.
        return GSON.toJson(info);
    }

    public Map<String, String> toParams() {
        // The map is immutable and has exactly one entry, so callers cannot add parameters to it.
        return Collections.singletonMap("biz_content", getBizContent());
    }

    public static class Info {

        @SerializedName("pipo_trade_order_id")
        private final String pipoTradeOrderId;
        @SerializedName("merchant_id")
        private final String merchantId;

        public Info(String pipoTradeOrderId, String merchantId) {
            this.pipoTradeOrderId = pipoTradeOrderId;
            this.merchantId = merchantId;
        }

        public String getPipoTradeOrderId() {
            return pipoTradeOrderId;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }
}
