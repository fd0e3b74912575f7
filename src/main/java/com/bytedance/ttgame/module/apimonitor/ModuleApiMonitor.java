/*
 * Writes one debug log line on each module API entry and exit: "enter" or "exit", the module,
 * impl.method, the parameters in brackets, then ": " and the return type; a null params array
 * prints as null.
 */
package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs each entry to and exit from a module's public API.
 */
public class ModuleApiMonitor {
    private static final String TAG = "gsdk_api_monitor";

    public void onApiEnter(String module, String api, String impl, String method, String[] params, String returnType) {
        Log.d(TAG, "enter " + module + " " + impl + "." + method + Arrays.toString(params) + ": " + returnType);
    }

    public void onApiExit(String module, String api, String impl, String method, String[] params, String returnType) {
        Log.d(TAG, "exit " + module + " " + impl + "." + method + Arrays.toString(params) + ": " + returnType);
    }
}
