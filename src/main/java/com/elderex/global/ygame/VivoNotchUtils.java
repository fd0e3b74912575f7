/*
 * Asks the system's FtFeature class, through reflection, whether the device reports a notch, and
 * converts the notch's fixed dp height to pixels for the screen's density.
 */
package com.elderex.global.ygame;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class VivoNotchUtils {
    private static final String TAG = "NotchTool";
    // 是否有凹槽
    public static final int VIVO_NOTCH = 0x00000020;
    // 凹槽高度, dp
    public static final int VIVO_NOTCH_HEIGHT_DP = 27;

    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // The receiver is ignored only for a static method; a missing class or method, a
            // non-static one, or any other failure is caught and logged, and the answer stays
            // false.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
            Log.e(TAG, "vivo hasNotch Exception");
        }
        return ret;
    }

    /**
     * Vivo gives no height to read: its notch is 27dp high.
     */
    public static int getNotchHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 3.0, 27 * 3.0 + 0.5 = 81.5, cast to 81.
        return (int) (VIVO_NOTCH_HEIGHT_DP * density + 0.5f);
    }
}
