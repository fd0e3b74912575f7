package com.bytedance.ttgame.main.internal.cache;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONArray;

/**
 * The SDK's local settings cache.
 */
public interface ICacheService extends IModuleApi {
    boolean getBoolean(String repo, String key, boolean defaultValue);

    /** The value under key in the default repo as a JSON array; null when absent or not an array. */
    JSONArray optJsonArray(String key);
}
