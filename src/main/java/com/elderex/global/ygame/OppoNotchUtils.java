/*
 * Detects a display notch on one vendor's devices and reads its height. hasNotch only checks a
 * package-manager system feature flag. getNotchHeight reads a system property by calling the
 * hidden SystemProperties class through reflection, then parses a number out of its text. The two
 * methods share no state and can be called in any order.
 */
package com.elderex.global.ygame;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

public class OppoNotchUtils {
    private static final String TAG = "NotchTool";
    public static boolean hasNotch(Context context){
        PackageManager pm = context.getPackageManager();
        boolean ret = false;
        if(pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")){
            ret = true;
        }
        return ret;
    }

    public static int getNotchHeight(Context context){
        int notchHeight = 0;
        try {
            Class SysClazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = SysClazz.getMethod("get",String.class);
            // The value is taken as text with a colon followed by comma-separated fields, and any
            // missing field or non-numeric text throws and leaves the height at 0.
            String cutout = (String) method.invoke(SysClazz.newInstance(),"ro.oppo.screen.heteromorphism");
            String cutout_xy = cutout.split(":",2)[1];
            // The text after the first colon is split on commas and the second field is parsed.
            // For example, "x:10,80" gives "10,80" and then 80.
            notchHeight = Integer.parseInt(cutout_xy.split(",")[1]);
        } catch (Exception e) {
            Log.e(TAG, "checkNotchInScreen Exception");
        } finally {
            Log.i(TAG, "oppo get cutout info successfully");
        }

        return notchHeight;
    }
}
