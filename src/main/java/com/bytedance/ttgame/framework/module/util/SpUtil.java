/*
 * Reads and writes single values in the private "gsdk_sp" preferences file. The typed getter or
 * putter is picked from the runtime class of the default or of the value.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file: a value is read back as the type of its default.
 */
public final class SpUtil {
    private static final String NAME = "gsdk_sp";

    private SpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSharedPreferences(String key, Context context, T defaultValue) {
        SharedPreferences sp = sp(context);
        // The default's class decides the getter. For example, a default of 5 (an Integer) reads
        // with getInt, and a key stored under a different type makes the platform getter throw
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) sp.getFloat(key, (Float) defaultValue);
        }
        // Any other type reads as a String, and a non-null default is first turned into its text
        // with String.valueOf.
        return (T) sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void setSharedPreferences(String key, Object value, Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other values are stored as their String.valueOf text. A null value is put as a null
            // string, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk asynchronously and returns at once, while later reads in the
        // process already see the new value.
        editor.apply();
    }
}
