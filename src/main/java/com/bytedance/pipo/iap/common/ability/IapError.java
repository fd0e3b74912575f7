package com.bytedance.pipo.iap.common.ability;

import com.bytedance.pipo.iap.model.AbsResult;

/**
 * An error of the payment flow: a top-level code (0 means success), a detail code and a message.
 */
public class IapError {

    private final int code;
    private final int detailCode;
    private final String message;

    public IapError(int code) {
        this(code, 0, null);
    }

    public IapError(int code, String message) {
        this(code, 0, message);
    }

    public IapError(int code, int detailCode, String message) {
        this.code = code;
        this.detailCode = detailCode;
        this.message = message;
    }

    /** Keeps the result's top-level code, its detail code and its message. */
    public static IapError fromResult(AbsResult result) {
        return new IapError(result.getErrorCode(), result.getDetailCode(), result.getMessage());
    }

    public int getCode() {
        return code;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IapError{code=" + code + ", detailCode=" + detailCode + ", message=" + message + "}";
    }
}
