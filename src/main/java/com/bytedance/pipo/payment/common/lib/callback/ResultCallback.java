/*
 * An asynchronous typed result: the value on success, or an IapError on failure.
 */
package com.bytedance.pipo.payment.common.lib.callback;

import com.bytedance.pipo.iap.common.ability.IapError;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(IapError iapError);
}
