package com.bytedance.pipo.payment.common.lib.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorProvider {

    /** runs each task later on the thread of Android's main looper */
    private final Executor mainThreadExecutor = r -> new Handler(Looper.getMainLooper()).post(r);

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
