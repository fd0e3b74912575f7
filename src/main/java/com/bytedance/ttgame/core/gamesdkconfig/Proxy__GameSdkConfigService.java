/*
 * Keeps the last UID passed to setAppsFlyerUID in memory, null until set. The field is volatile so
 * that other threads see the value.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

public class Proxy__GameSdkConfigService implements IGameSdkConfigService {
    private volatile String appsFlyerUID;

    @Override
    public void setAppsFlyerUID(String appsFlyerUID) {
        this.appsFlyerUID = appsFlyerUID;
    }

    public String getAppsFlyerUID() {
        return appsFlyerUID;
    }
}
