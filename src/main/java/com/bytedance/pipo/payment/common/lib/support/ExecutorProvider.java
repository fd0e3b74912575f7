package com.bytedance.pipo.payment.common.lib.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorProvider {

    /** runs each task later on the thread of Android's main looper */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = mainHandler::post;

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
