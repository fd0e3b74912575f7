package com.bytedance.ttgame.channelapi;

/**
 * The channel's answer to a real-name query.
 */
public class ChannelRealNameVerifyInfo {
    private boolean verify;

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }
}
