/*
 * A one-method callback that hands over a successful result; it has no failure path.
 */
package com.bytedance.ttgame.framework.module.callback;

public interface ICallback<T> {
    void onSuccess(T result);
}
