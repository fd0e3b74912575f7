package com.bytedance.pipo.iap.common.ability.model.api.entity;

import com.google.gson.JsonObject;

/**
 * The init trade answer; its data is kept as JSON.
 */
public class InitTradeResponse extends BaseResponse<JsonObject> {

    public String getErrorMessage() {
        return getMessage();
    }
}
