/*
 * Sets the AppsFlyer UID that appLogUpdateCustomHeaders copies into app log headers.
 */
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGameSdkConfigService extends IModuleApi {
    void setAppsFlyerUID(String appsFlyerUID);
}
