// Stand-in for the SDK's cloud-settings server and its client: the server's answer is the
// "cloud_settings" object of the SDK settings the run gives (SdkConfig), e.g.
// {"cloud_settings": {"protocol_url": "...", "policy_url": "..."}}.
package com.bytedance.ttgame.module.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import org.json.JSONObject;

public class Proxy__CloudService implements ICloudService {
    /** The client's own record of a successful request, kept with the app's data. */
    private static final String PREFS = "gsdk_cloud";
    private static final String KEY_SUCCESS = "request_success";

    private static Proxy__MainInternalService main() {
        return (Proxy__MainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class);
    }

    private static SharedPreferences prefs() {
        return main().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject settings() {
        SdkConfig config = main().getSdkConfig();
        JSONObject cloud = config == null || config.rawConfig == null ? null : config.rawConfig.optJSONObject("cloud_settings");
        return cloud == null ? new JSONObject() : cloud;
    }

    @Override
    public boolean isRequestSuccess() {
        return prefs().getBoolean(KEY_SUCCESS, false);
    }

    @Override
    public Object fetchValue(String key) {
        return settings().opt(key);
    }

    /** The request succeeds when the settings hold both addresses; either way the callback gets what they hold. */
    @Override
    public void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback) {
        ProtocolAddressData data = new ProtocolAddressData(privatePolicyUrl(), userProtocolUrl());
        if (data.privacyPolicy != null && data.userAgreementUrl != null) {
            prefs().edit().putBoolean(KEY_SUCCESS, true).apply();
            callback.onSuccess(data);
        } else {
            callback.onFailed(data);
        }
    }

    @Override
    public String userProtocolUrl() {
        return (String) fetchValue("protocol_url");
    }

    @Override
    public String privatePolicyUrl() {
        return (String) fetchValue("policy_url");
    }
}
