package com.bytedance.ttgame.rocketapi.account;

/**
 * An account call's result: the channel's code and its data (the channel user as JSON on success).
 */
public class UserInfoResult {
    public final int code;
    public final String data;

    public UserInfoResult(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
