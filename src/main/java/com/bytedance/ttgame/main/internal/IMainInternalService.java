/*
 * Gives modules the core's application context and debug flag, and refreshes app log headers.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IMainInternalService extends IModuleApi {
    Context getAppContext();

    boolean isDebug();

    void appLogUpdateCustomHeaders();
}
