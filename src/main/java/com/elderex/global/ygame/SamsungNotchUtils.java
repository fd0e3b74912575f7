/*
 * Finds a display cutout for an Activity's window by calling getDisplayCutout on its WindowInsets
 * through reflection. Both methods cast the context to Activity and, on API 23 or later, read the
 * decor view's root insets before making the reflective call. hasNotch reports whether a cutout
 * object exists. getNotchHeight reads the cutout's safe insets and returns the left one. Each
 * method catches every Exception and falls back to false or 0, so a non-Activity context or an
 * older platform yields the default.
 */
package com.elderex.global.ygame;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class SamsungNotchUtils {
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try
        {
            // A context that is not an Activity throws ClassCastException here, and the catch
            // turns that into false.
            Activity a = (Activity) context;
            Window window=a.getWindow();
            WindowInsets windowInsets;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
            {
                return false;
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    windowInsets = window.getDecorView().getRootWindowInsets();
                }
                else
                {
                    // Below API 23 no root insets are read, so the reflective call below fails and
                    // the method falls back to false.
                    windowInsets = null;
                }

                // getDisplayCutout exists only on newer platform levels. Where it is absent,
                // NoSuchMethodException is caught and the default is returned.
                Method method = WindowInsets.class.getDeclaredMethod("getDisplayCutout");
                Object displayCutout = method.invoke(windowInsets);
                if (null != displayCutout) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getNotchHeight(Context context){
        int notchHeight = 0;
        try
        {
            Activity a = (Activity) context;
            Window window=a.getWindow();

            WindowInsets windowInsets;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
            {
                return 0;
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    windowInsets = window.getDecorView().getRootWindowInsets();
                }
                else
                {
                    windowInsets = null;
                }

                Method method = WindowInsets.class.getDeclaredMethod("getDisplayCutout");
                // This is null when the window has no cutout, which leaves notchHeight at 0.
                Object displayCutout = method.invoke(windowInsets);
                if (null != displayCutout) {
                    Class cutoutClass = displayCutout.getClass();
                    // Each getter is looked up on the runtime cutout class and returns a boxed
                    // Integer, which the cast unboxes. The safe insets are in pixels.
                    int insetTop = (int)cutoutClass
                            .getDeclaredMethod("getSafeInsetTop")
                            .invoke(displayCutout);
                    int insetBottom = (int)cutoutClass
                            .getDeclaredMethod("getSafeInsetBottom")
                            .invoke(displayCutout);
                    int insetLeft = (int)cutoutClass
                            .getDeclaredMethod("getSafeInsetLeft")
                            .invoke(displayCutout);
                    int insetRight = (int)cutoutClass
                            .getDeclaredMethod("getSafeInsetRight")
                            .invoke(displayCutout);
                    // The left safe inset is the value returned. For example, a cutout with left
                    // inset 80 and the other insets 0 gives 80.
                    notchHeight = insetLeft;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return notchHeight;
    }
}
