/*
 * A thin wrapper that writes info and error messages to Android's Log under the given tag.
 */
package com.bytedance.pipo.payment.common.lib.support;

import android.util.Log;

public class PaymentLogger {

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
