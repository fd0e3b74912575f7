package com.bytedance.ttgame.messi.checker.utils;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;

/**
 * The checker's stored values, kept in the SDK's preferences; a value is read back as the type of
 * its default.
 */
public class PreferenceUtils {
    public static void put(Context context, String key, Object value) {
        SpUtil.setSharedPreferences(key, value, context);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SpUtil.getSharedPreferences(key, context, defaultValue);
    }
}
