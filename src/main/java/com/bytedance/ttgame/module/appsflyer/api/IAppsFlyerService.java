/*
 * The AppsFlyer module's service, looked up through ModuleManager. Rocket.init calls init only
 * when the module is present, passing the application context and SdkConfig. setConsent takes the
 * same two flags as IFirebaseService.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAppsFlyerService extends IModuleApi {
    void init(Context context, SdkConfig sdkConfig);

    String getAppsFlyerUID(Context context);

    void updateServerUninstallToken(Context context, String refreshedToken);

    void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback);

    void setAFDataCallback(AppsFlyerDataListener listener);

    void setConsent(Context context, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization);
}
