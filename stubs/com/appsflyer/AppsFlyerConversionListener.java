// Stand-in for the ad attribution SDK's conversion listener: the callbacks the SDK makes with
// attribution results.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String errorMessage);
}
