/*
 * Detects a notch through a system feature reported by the package manager, and gives a fixed
 * height of 80 when that feature is present rather than a measured one. Errors are printed and
 * give false or 0.
 */
package com.elderex.global.ygame;

import android.content.Context;
import android.content.pm.PackageManager;

public class OnePlusNotchUtils {
    private static final String TAG = "NotchTool";

    public static final int FLAG_NOTCH_SUPPORT = 0x00000100;
    public static final int FLAG_NOTCH_PORTRAIT = 0x00000200;
    public static final int FLAG_NOTCH_HORIZONTAL = 0x00000400;

    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            ret = pm.hasSystemFeature("com.oneplus.screen.cameranotch");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    public static int getNotchHeight(Context context) {
        // Only index 1 is ever set and returned; the array starts at {0, 0}, so an absent feature
        // or a failure gives 0.
        int[] ret = new int[] { 0, 0 };
        try {
            PackageManager pm = context.getPackageManager();
            boolean hasNotch = pm.hasSystemFeature("com.oneplus.screen.cameranotch");
            if (hasNotch) {
                ret[1] = 80;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret[1];
        }
    }
}
