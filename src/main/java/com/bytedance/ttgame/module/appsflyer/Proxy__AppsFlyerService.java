/*
 * Stands behind IAppsFlyerService for ModuleManager. Each of the six calls goes, with its
 * arguments and result unchanged, to the one AppsFlyerService created with this proxy.
 * ModuleManager keeps the first instance it makes, so every lookup through it shares that
 * AppsFlyerService. Rocket.init calls init with the application context and the start's SdkConfig
 * when the service is found.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

/**
 * What the service map names for IAppsFlyerService: hands every call to one AppsFlyerService.
 */
public class Proxy__AppsFlyerService implements IAppsFlyerService {
    private final AppsFlyerService proxy = new AppsFlyerService();

    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        proxy.init(context, sdkConfig);
    }

    @Override
    public String getAppsFlyerUID(Context context) {
        return proxy.getAppsFlyerUID(context);
    }

    @Override
    public void updateServerUninstallToken(Context context, String refreshedToken) {
        proxy.updateServerUninstallToken(context, refreshedToken);
    }

    @Override
    public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback) {
        proxy.setAFDeepLinkDataCallback(callback);
    }

    @Override
    public void setAFDataCallback(AppsFlyerDataListener listener) {
        proxy.setAFDataCallback(listener);
    }

    @Override
    public void setConsent(Context context, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        proxy.setConsent(context, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }
}
