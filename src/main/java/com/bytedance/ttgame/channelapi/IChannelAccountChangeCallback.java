package com.bytedance.ttgame.channelapi;

/**
 * The channel tells the game that its account was signed out.
 */
public interface IChannelAccountChangeCallback {
    void onLogout();
}
