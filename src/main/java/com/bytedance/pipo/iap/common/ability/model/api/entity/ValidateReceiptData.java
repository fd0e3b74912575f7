package com.bytedance.pipo.iap.common.ability.model.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a successful validate receipt answer: a business error code (0 when none) and its message.
 */
public class ValidateReceiptData {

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
