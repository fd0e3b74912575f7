package com.bytedance.pipo.iap.common.ability.model.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a successful close trade answer: a business error code (0 when none) and its message.
 */
public class CloseTradeData {

    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
