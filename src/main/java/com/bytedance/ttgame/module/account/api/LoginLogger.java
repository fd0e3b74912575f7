package com.bytedance.ttgame.module.account.api;

import android.util.Log;

/**
 * The account module's login log.
 */
public final class LoginLogger {
    private LoginLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
