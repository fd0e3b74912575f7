package com.bytedance.ttgame.channel.event;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App log events of the channel layer, written to the log under tag "gsdk_app_log" as
 * "event_name {params}".
 */
public final class AppLogEventUtils {
    static final String TAG = "gsdk_app_log";

    private AppLogEventUtils() {
    }

    /**
     * One check of a guarded interface: whether the call was a repeat, the time since the last
     * call began (ms), whether the guard is switched on, its window (ms) and the interface type.
     */
    public static void interfaceRepeatedCall(boolean isRepeated, long interval, boolean isOpen, long duration, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_repeated", isRepeated);
            params.put("interval", interval);
            params.put("is_open", isOpen);
            params.put("duration", duration);
            params.put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "gsdk_interface_repeated_call " + params);
    }
}
