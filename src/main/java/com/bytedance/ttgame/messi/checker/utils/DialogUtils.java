/*
 * Builds and shows a two-button alert dialog in the device default alert theme. The short overload
 * fills in three things: cancelable true, fixed Chinese cancel and confirm labels, and a cancel
 * handler that only dismisses.
 */
package com.bytedance.ttgame.messi.checker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener onClickListener) {
        // The caller's listener goes on the positive button, so caller code runs only on confirm;
        // cancelling or pressing back just closes the dialog.
        showConfirmDialog(context, title, msg, true, "取消", (DialogInterface dialog, int which) -> {
            dialog.dismiss();
        }, "确认", onClickListener);
    }

    public static void showConfirmDialog(Context context, String title, String msg, boolean cancelable, String negativeStr, DialogInterface.OnClickListener negativeOnClickListener, String positiveStr, DialogInterface.OnClickListener positiveOnClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negativeStr, negativeOnClickListener)
                .setPositiveButton(positiveStr, positiveOnClickListener)
                .create();
        dialog.show();
    }
}
