/*
 * Receives AppsFlyer conversion data on success, or an error message when conversion or
 * attribution fails.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import java.util.Map;

public interface AppsFlyerDataListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAttributionFailure(String errorMessage);
}
