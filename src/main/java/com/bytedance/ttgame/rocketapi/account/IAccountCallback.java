/*
 * Account result callback; RocketCn calls onSuccess for channel code 0 and onFailed for any other
 * code.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
