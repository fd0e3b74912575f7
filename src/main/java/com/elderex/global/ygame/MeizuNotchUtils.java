package com.elderex.global.ygame;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class MeizuNotchUtils {
    private static final String TAG = "NotchTool";

    /**
     * Flyme marks a notch device with the static field IS_FRINGE_DEVICE.
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class clazz = context.getClassLoader().loadClass("flyme.config.FlymeFeature");
            Field field = clazz.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) field.get(null);
        } catch (Exception e) {
            Log.e(TAG, "meizu hasNotch Exception");
        }
        return ret;
    }

    /**
     * The notch height is the system dimen fringe_height; 0 when the ROM has none.
     */
    public static int getNotchHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
