/*
 * Bridges the game SDK to the AppsFlyer attribution library. init enables debug logging according
 * to the main service, sets the Android ID, then initializes AppsFlyer with the raw config's dev
 * key and a conversion listener. That listener records results through AppsFlyerAttribution and
 * forwards them to whichever callbacks the two fields hold when each event arrives, so callbacks
 * may be registered after init. Tracking is started only in setConsent, which also pushes the
 * Firebase messaging token as the uninstall token and publishes the AppsFlyer UID. Public
 * interface methods wrap their work in matching monitor enter and exit calls.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.content.Context;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.common.utility.o;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import gsdk.impl.adattribution.appsflyer.AppsFlyerAttribution;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerService implements IAppsFlyerService {

    public static final String TAG = "gsdk_appsflyer_service";

    /**
     * Receives the enter and exit calls, each passing module, interface, class, method, parameter
     * types and return type as plain strings.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Stays null until setAFDeepLinkDataCallback runs; while null, app-open attribution data is
     * logged but not forwarded.
     */
    private AppsFlyerDeepLinkCallback appsFlyerDeepLinkCallback = null;

    /**
     * Stays null until setAFDataCallback runs; each conversion and attribution callback checks it
     * before forwarding.
     */
    private AppsFlyerDataListener appsFlyerDataListener = null;

    /**
     * Initializes but does not start AppsFlyer, since starting happens in setConsent; the given
     * context is captured by the listener and used whenever results are recorded.
     */
    public void init(Context context, SdkConfig sdkConfig) {
        AppsFlyerAttribution.logger.d(TAG, "AppsFlyer init");
        AppsFlyerLib.getInstance().setDebugLog(ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug());
        //设置AndroidID
        setAndroidID(context);

        // set listener
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Recording comes before forwarding, so the data is stored even when no listener
                // is set or the listener throws.
                AppsFlyerAttribution.recordConversionData(context, conversionData);
                if (appsFlyerDataListener != null) {
                    appsFlyerDataListener.onConversionDataSuccess(conversionData);
                }
                // Logging runs only after the listener returns, and string concatenation prints a
                // null value as the text null.
                for (String attrName : conversionData.keySet()) {
                    AppsFlyerAttribution.logger.d(TAG, "onConversionDataSuccess: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                AppsFlyerAttribution.recordConversionFailure(context, errorMessage);
                if (appsFlyerDataListener != null) {
                    appsFlyerDataListener.onConversionDataFail(errorMessage);
                }
                AppsFlyerAttribution.logger.v(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
                for (String attrName : data.keySet()) {
                    AppsFlyerAttribution.logger.d(TAG, "onAppOpenAttribution: " + attrName + " = " + data.get(attrName));
                }
                // Only link and deep_link_value are passed on; a missing key is stored with
                // whatever get returns, and the map is still handed over if a lookup throws,
                // holding the entries put before the failure.
                Map<String, String> extraMap = new HashMap<>();
                try {
                    extraMap.put("link", data.get("link"));
                    extraMap.put("deep_link_value", data.get("deep_link_value"));
                } catch (Throwable t) {
                    AppsFlyerAttribution.logger.e(TAG, t.getMessage());
                }
                // With no deep-link callback set, the extracted values are dropped because nothing
                // keeps them for later.
                if (appsFlyerDeepLinkCallback != null) {
                    appsFlyerDeepLinkCallback.onAppsFlyerDeepLinking(extraMap);
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                // Unlike a conversion failure, this failure is not recorded through
                // AppsFlyerAttribution; it is only logged and forwarded.
                AppsFlyerAttribution.logger.d(TAG, "error onAttributionFailure : " + errorMessage);
                if (appsFlyerDataListener != null) {
                    appsFlyerDataListener.onAttributionFailure(errorMessage);
                }
            }
        };

        // optString returns a default instead of throwing when af_dev_key is absent, and the
        // library gets the application context rather than the context passed in.
        AppsFlyerLib.getInstance().init(sdkConfig.rawConfig.optString("af_dev_key"), conversionListener, context.getApplicationContext());
    }

    /**
     * set android id for af
     */
    private void setAndroidID(Context context) {
        String deviceId = AppsFlyerAttribution.getAndroidId(context);
        // The ID is given to AppsFlyer only if it passes the isEmpty check and differs from both
        // zero strings; otherwise Android ID collection is left at the library's own setting.
        if (!o.isEmpty(deviceId) && !deviceId.equals("0") && !deviceId.equals("0000000000000000")) {
            AppsFlyerAttribution.logger.d(TAG, deviceId);
            AppsFlyerLib.getInstance().setCollectAndroidID(true);
            AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
        }
    }

    /**
     * 获取 AppsFlyerId
     */
    @Override
    public String getAppsFlyerUID(Context context) {
        // The UID is read from AppsFlyer on every call and is not cached here.
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        moduleApiMonitor.onApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
        return appsFlyerUID;
    }

    @Override
    @InternalApi
    public void updateServerUninstallToken(Context context, String refreshedToken) {
        // getFirebaseToken pushes a token through this same library call after setConsent, so both
        // paths update the same value.
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
        AppsFlyerAttribution.logger.v(TAG, "updateServerUninstallToken");
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, refreshedToken);
        moduleApiMonitor.onApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * 设置deeplink回调
     */
    @Override
    public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
        // The new callback is used from the next app-open event onward; passing null stops
        // deep-link forwarding.
        this.appsFlyerDeepLinkCallback = callback;
        moduleApiMonitor.onApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
    }

    /**
     * 设置afDataListener获取appsflyer数据
     */
    @Override
    public void setAFDataCallback(AppsFlyerDataListener listener) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
        // The new listener is used for conversion and attribution events that arrive afterwards;
        // passing null stops forwarding.
        this.appsFlyerDataListener = listener;
        moduleApiMonitor.onApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
    }

    /**
     * GDPR 设置 consent 并启动 AppsFlyer
     */
    @Override
    public void setConsent(Context context, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
        // Consent is set before start, so it is already in place when start runs.
        AppsFlyerConsent afConsent = AppsFlyerConsent.forGDPRUser(hasConsentForDataUsage, hasConsentForAdsPersonalization);
        AppsFlyerLib.getInstance().setConsentData(afConsent);

        AppsFlyerLib.getInstance().start(context);

        // The token fetch is asynchronous, so its result reaches AppsFlyer only after this method
        // has returned.
        getFirebaseToken(context.getApplicationContext());

        // The UID is read after start and stored in the config service, and only then are the
        // applog custom headers refreshed.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAppsFlyerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        moduleApiMonitor.onApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
    }

    private void getFirebaseToken(Context context) {
        // Firebase is initialized on every call to this method, and the context it receives is
        // already the application context.
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is only logged; there is no retry, and the uninstall
                        // token stays as it was.
                        if (!task.isSuccessful()) {
                            AppsFlyerAttribution.logger.v(TAG, "Fetching FCM registration token failed +"
                                    + task.getException());
                            return;
                        }

                        // A successful task with a null result is ignored without logging.
                        if (task.getResult() != null) {
                            String token = task.getResult();
                            AppsFlyerAttribution.logger.v(TAG, "token received");
                            AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
                        }
                    }
                });
    }
}
