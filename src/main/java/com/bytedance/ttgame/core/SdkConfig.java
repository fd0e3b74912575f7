package com.bytedance.ttgame.core;

import org.json.JSONObject;

/**
 * The SDK's settings as the app ships them.
 */
public class SdkConfig {
    public JSONObject rawConfig;

    public SdkConfig(JSONObject rawConfig) {
        this.rawConfig = rawConfig;
    }
}
