/*
 * Holds the core's application context and SdkConfig, which init sets during Rocket.init.
 * ModuleManager keeps the first instance it creates for an interface, so later lookups see this
 * same state. Before init, the context and config are null and isDebug answers false.
 * appLogUpdateCustomHeaders pulls the AppsFlyer UID from the config service into a header map, and
 * getCustomHeaders hands out that same live map.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * The core's state: the application context and the SdkConfig that the SDK start hands in.
 */
public class Proxy__MainInternalService implements IMainInternalService {
    private Context appContext;
    private SdkConfig sdkConfig;
    private final Map<String, String> customHeaders = new HashMap<>();

    public void init(Context context, SdkConfig config) {
        appContext = context.getApplicationContext();
        sdkConfig = config;
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public boolean isDebug() {
        return sdkConfig != null && sdkConfig.rawConfig.optBoolean("debug");
    }

    /**
     * Copies the ids other modules have given the config service into the app log's headers.
     */
    @Override
    public void appLogUpdateCustomHeaders() {
        Proxy__GameSdkConfigService config = (Proxy__GameSdkConfigService) ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Nothing is ever removed from the map, so a null UID leaves any earlier header value in
        // place.
        if (config != null && config.getAppsFlyerUID() != null) {
            customHeaders.put("appsflyer_uid", config.getAppsFlyerUID());
        }
        Log.d("gsdk_main", "app log custom headers: " + customHeaders);
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }
}
