package com.bytedance.ttgame.module.account;

import android.util.Log;

import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer;

/**
 * The account module's app log: caught database errors are written to the log.
 */
public class Proxy__AccountAppLogTransfer implements IAccountAppLogTransfer {
    private static final String TAG = "gsdk_account_applog";

    @Override
    public void catchSQLiteException(String threadName, Exception e) {
        Log.e(TAG, "sqlite exception on thread " + threadName, e);
    }
}
