package com.bytedance.ttgame.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The local settings cache: each repo is the SharedPreferences file of that name in the app's
 * context; optJsonArray reads the default repo "gsdk_cache_repo", where a JSON array is kept as a
 * string. Before the SDK start has given the core a context, every read answers its default.
 */
public class Proxy__CacheService implements ICacheService {
    public static final String DEFAULT_REPO = "gsdk_cache_repo";

    private static SharedPreferences repo(String name) {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = main == null ? null : main.getAppContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String repo, String key, boolean defaultValue) {
        SharedPreferences sp = repo(repo);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    @Override
    public JSONArray optJsonArray(String key) {
        SharedPreferences sp = repo(DEFAULT_REPO);
        String value = sp == null ? null : sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
