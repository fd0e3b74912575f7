// Stand-in for the ad attribution SDK's entry point (no attribution server here): keeps what the
// app gives it, keeps one UID per app in its own preferences, and on start reports to the
// conversion listener it was given.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String PREFS = "appsflyer_stand_in";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private boolean debugLog;
    private boolean collectAndroidID;
    private String androidIdData;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerConsent consentData;
    private String uninstallToken;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public synchronized void setCollectAndroidID(boolean collectAndroidID) {
        this.collectAndroidID = collectAndroidID;
    }

    public synchronized void setAndroidIdData(String androidIdData) {
        this.androidIdData = androidIdData;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public synchronized void setConsentData(AppsFlyerConsent consent) {
        this.consentData = consent;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        this.uninstallToken = token;
    }

    /** The app's UID: made on first ask and kept in the app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences sp = prefs(context);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    /**
     * Starts tracking: without a dev key the conversion fails; otherwise the listener gets this
     * install's data (organic, as no campaign is known here; first launch only once per app).
     */
    public void start(Context context) {
        AppsFlyerConversionListener listener;
        String key;
        synchronized (this) {
            listener = conversionListener;
            key = devKey;
        }
        if (listener == null) {
            return;
        }
        if (key == null || key.isEmpty()) {
            listener.onConversionDataFail("dev key is not set");
            return;
        }
        SharedPreferences sp = prefs(context);
        boolean firstLaunch = !sp.getBoolean("launched", false);
        sp.edit().putBoolean("launched", true).commit();
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", firstLaunch);
        listener.onConversionDataSuccess(data);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean isDebugLog() {
        return debugLog;
    }

    public synchronized boolean isCollectAndroidID() {
        return collectAndroidID;
    }

    public synchronized String getAndroidIdData() {
        return androidIdData;
    }

    public synchronized String getDevKey() {
        return devKey;
    }

    public synchronized AppsFlyerConversionListener getConversionListener() {
        return conversionListener;
    }

    public synchronized AppsFlyerConsent getConsentData() {
        return consentData;
    }

    public synchronized String getUninstallToken() {
        return uninstallToken;
    }
}
