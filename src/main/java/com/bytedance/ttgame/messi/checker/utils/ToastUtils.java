/*
 * Shows short or long toasts that always start with the fixed checker prefix. The message can be
 * given as a string or as a resource id.
 */
package com.bytedance.ttgame.messi.checker.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static final String PREFIX = "MessiChecker：";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, PREFIX + msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, PREFIX + msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int msgId) {
        // An unknown id makes getText throw before any toast is shown.
        Toast.makeText(context, PREFIX + context.getResources().getText(msgId), Toast.LENGTH_SHORT).show();
    }
}
