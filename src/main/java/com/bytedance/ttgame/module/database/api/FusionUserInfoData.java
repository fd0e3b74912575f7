package com.bytedance.ttgame.module.database.api;

/**
 * A fusion user record, looked up by its channel user id.
 */
public class FusionUserInfoData {
    private String channelUserId;

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
}
