package com.bytedance.pipo.payment.common.lib.callback;

import com.bytedance.pipo.iap.model.AbsResult;

/**
 * The outcome of one HTTP request: the response body, or the failure.
 */
public interface NetworkCallback {

    void onResponse(String rawResponse);

    void onError(AbsResult result);
}
