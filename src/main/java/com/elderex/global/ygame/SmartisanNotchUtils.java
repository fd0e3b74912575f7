/*
 * Asks one vendor's display API whether a notch is supported and supplies a fixed notch height.
 * hasNotch calls the static isFeatureSupport with 1 and returns false if the class or method
 * cannot be loaded. getNotchHeight ignores its context and returns a constant.
 */
package com.elderex.global.ygame;

import android.content.Context;

import java.lang.reflect.Method;

public class SmartisanNotchUtils {
    private static final String TAG = "NotchTool";

    public static boolean hasNotch(Context context){
        boolean result = false;
        try {
            Class SysClazz = context.getClassLoader().loadClass("smartisanos.api.DisplayUtilsSmt");
            Method method = SysClazz.getMethod("isFeatureSupport",int.class);
            // isFeatureSupport is static, so the object passed as the receiver is ignored.
            result = (boolean) method.invoke(method,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getNotchHeight(Context context){
        return 82;
    }
}
