package com.bytedance.pipo.iap.model;

/**
 * Result of a lower layer (e.g. the network): a detail code and message, plus the top-level error
 * code a caller puts on it before turning it into an IapError.
 */
public class AbsResult {

    private int errorCode;
    private final int detailCode;
    private final String message;

    public AbsResult(int detailCode, String message) {
        this.detailCode = detailCode;
        this.message = message;
    }

    public AbsResult withErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getMessage() {
        return message;
    }
}
