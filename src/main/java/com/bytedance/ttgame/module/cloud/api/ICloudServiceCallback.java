/*
 * A generic result callback in which a failure also carries a value of the result type.
 */
package com.bytedance.ttgame.module.cloud.api;

public interface ICloudServiceCallback<T> {
    void onSuccess(T data);

    void onFailed(T data);
}
