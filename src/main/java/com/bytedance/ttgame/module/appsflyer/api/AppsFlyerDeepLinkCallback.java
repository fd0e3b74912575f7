/*
 * Receives deep link data from AppsFlyer as string key-value pairs.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import java.util.Map;

public interface AppsFlyerDeepLinkCallback {
    void onAppsFlyerDeepLinking(Map<String, String> data);
}
