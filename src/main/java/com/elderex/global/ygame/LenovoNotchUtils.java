/*
 * Reads notch support and notch height from the platform's system resources, looking up
 * config_screen_has_notch as a bool and notch_h as an integer by name in the android package. Any
 * lookup failure, such as a resource that does not exist, is printed and yields false or 0.
 */
package com.elderex.global.ygame;

import android.content.Context;

public class LenovoNotchUtils {
    private static final String TAG = "NotchTool";

    public static boolean hasNotch(Context context) {
        boolean hasnotch = false;
        try {
            int resId =
                context.getResources().getSystem()
                    .getIdentifier("config_screen_has_notch", "bool", "android");
            hasnotch = context.getResources().getSystem().getBoolean(resId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return hasnotch;
        }
    }

    public static int getNotchHeight(Context context) {
        int notchHeight = 0;
        try {
            int resId = context.getResources().getSystem()
                            .getIdentifier("config_screen_has_notch", "bool", "android");
            boolean hasnotch = context.getResources().getSystem().getBoolean(resId);
            // The height resource is read only when the notch flag is true, so devices without it
            // report 0.
            if (hasnotch) {
                int resourceId = context.getResources().getSystem().getIdentifier("notch_h", "integer", "android");
                notchHeight = context.getResources().getSystem().getInteger(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return notchHeight;
        }
    }

}
