/*
 * Detects a notch, measures its height, and opts a window into the notch area on one vendor's
 * system. hasNotch reads an integer system property through reflection and treats 1 as a notch.
 * getNotchHeight reads a platform dimension resource and falls back to the status bar height.
 * setFullScreenWindowLayoutInDisplayCutout calls a vendor Window method through reflection with
 * the three flags combined.
 */
package com.elderex.global.ygame;

import android.content.Context;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Method;

public class XiaomiNotchUtils {
    private static final String TAG = "NotchTool";
    //是否支持 Notch
    public static final int FLAG_NOTCH_SUPPORT = 0x00000100;
    //Notch 竖直 区域
    public static final int FLAG_NOTCH_PORTRAIT = 0x00000200;
    //Notch 横屏 区域
    public static final int FLAG_NOTCH_HORIZONTAL = 0x00000400;

    /**
     * 判断是否刘海屏
     */
    public static boolean hasNotch(Context context) {
        try
        {
            boolean ret = false;

            try {
                Class SysClazz = context.getClassLoader().loadClass("android.os.SystemProperties");
                Method method = SysClazz.getMethod("getInt",String.class, int.class);
                // getInt is static, so the receiver is ignored. An unset property returns the
                // default 0, which means no notch.
                int result = (int) method.invoke(SysClazz,"ro.miui.notch", 0);
                if (result == 1) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        catch(Throwable ignore)
        {
        }
        // This is reached only when a Throwable that is not an Exception escapes the inner block.
        return false;
    }

    /**
     * 获取刘海高度
     */
    public static int getNotchHeight(Context context) {

        int result=0;
        // getIdentifier returns 0 when no such resource exists, which is why the check is for a
        // value greater than 0.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        else
        {
            // When there is no notch dimension, the status bar height is used as the estimate. If
            // neither resource exists, the result stays 0.
            int status_bar_height_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (status_bar_height_id > 0) {
                result = context.getResources().getDimensionPixelSize(status_bar_height_id);
            }
        }

        return result;
    }

    /**
     * @param window 需要设置的窗口
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        try
        {
            // Where Window lacks addExtraFlags, NoSuchMethodException is logged and the window is
            // left unchanged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // The three flags are separate bits, so 0x100|0x200|0x400 sets all three as 0x700 in
            // one call.
            method.invoke(window,FLAG_NOTCH_SUPPORT|FLAG_NOTCH_PORTRAIT|FLAG_NOTCH_HORIZONTAL);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "addExtraFlags not found.");
        }
    }
}
