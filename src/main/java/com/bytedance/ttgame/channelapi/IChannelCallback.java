package com.bytedance.ttgame.channelapi;

/**
 * A channel call's answer: code 0 is success.
 */
public interface IChannelCallback<T> {
    void onResult(int code, T data);
}
