/*
 * Chooses a notch detection path by OS level and exposes notch presence and height for one
 * activity. From Android P on, SetFullScreen installs a one-shot insets listener that stores its
 * result in the static fields isNotch and notchHeight, and switches the window to cutout-aware
 * fullscreen; hasNotch and getNotchHeight then just read those fields. From O up to P, both
 * queries dispatch on RomUtils checks to per-vendor helper classes, and SetFullScreen applies
 * vendor cutout flags for two of them. Below O, no notch is reported.
 */
package com.elderex.global.ygame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

public class NotchTool {
    private static final String TAG = "NotchTool";

    /**
     * Static, so shared by every NotchTool instance; written only by the insets listener and stays
     * false until that listener has run, which needs SetFullScreen first.
     */
    private static boolean isNotch = false;
    /**
     * Side safe inset in pixels captured by the same listener; 0 until then.
     */
    private static int notchHeight = 0;

    public Activity activity;

    public NotchTool(Activity act) {
        activity = act;
    }

    /**
     * On P and later this must run before hasNotch or getNotchHeight, and those see the result
     * only after the decor view has dispatched insets.
     */
    public void SetFullScreen() {
        Log.d(TAG, "SetFullScreen");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    Log.d(TAG, "onApplyWindowInsets");
                    if (insets == null) {
                        Log.e(TAG, "insets is null");
                    } else {
                        Log.d(TAG, "insets is not null");
                        DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();
                        if (displayCutout == null) {
                            Log.e(TAG, "displayCutout is null");
                        } else {
                            Log.d(TAG, "displayCutout is not null");
                            List<Rect> rect = displayCutout.getBoundingRects();
                            // A cutout with no bounding rectangles counts as no notch, leaving
                            // isNotch false.
                            if (rect == null || rect.size() == 0) {
                                Log.e(TAG, "rect is null");
                            } else {
                                Log.d(TAG, "is notch screen");
                                isNotch = true;
                                Log.d(TAG, "SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                                Log.d(TAG, "SafeInsetRight:" + displayCutout.getSafeInsetRight());
                                Log.d(TAG, "SafeInsetTop:" + displayCutout.getSafeInsetTop());
                                Log.d(TAG, "SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                                // The left safe inset wins when positive, otherwise the right one
                                // is used; for example left 0 and right 90 gives 90. Top and
                                // bottom insets are only logged.
                                if (displayCutout.getSafeInsetLeft() > 0) {
                                    notchHeight = displayCutout.getSafeInsetLeft();
                                } else {
                                    notchHeight = displayCutout.getSafeInsetRight();
                                }
                            }
                        }
                    }

                    // Removing the listener makes detection run once; later inset dispatches do
                    // not update the static fields.
                    activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                    // Hands the insets back to the view's default handling so normal layout still
                    // applies them.
                    return view.onApplyWindowInsets(insets);
                }
            });
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edges mode lets content extend into the cutout along the short edges, and the
            // fullscreen flags hide the status bar.
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

            return;
        }

        // Only two vendor branches change the window here; on other vendors, or below O, the
        // window is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() && HwNotchUtils.hasNotch(activity.getApplicationContext())) {
                HwNotchUtils.setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
            } else if (RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(activity.getApplicationContext())) {
                XiaomiNotchUtils.setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
            } else if (RomUtils.isOppo()) {
                // no special handling
            }
        }
    }

    public boolean hasNotch() {
    	boolean ret = false;
        Log.d(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // On P and later the answer comes only from the listener; no vendor check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ret = isNotch;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei()) {
                ret = HwNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isXiaomi()) {
                ret = XiaomiNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isMeizu()) {
                ret = MeizuNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isOppo()) {
                ret = OppoNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isVivo()) {
                ret = VivoNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isSamsung()) {
                ret = SamsungNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isOneplus()) {
                ret = OnePlusNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isLenovo()) {
                ret = LenovoNotchUtils.hasNotch(activity.getApplicationContext());
            } else if (RomUtils.isSmartisan()) {
                ret = SmartisanNotchUtils.hasNotch(activity.getApplicationContext());
            }
        }

        Log.d(TAG, "hasNotch = " + ret);
        return ret;
    }

    public int getNotchHeight() {
        Log.d(TAG, "getNotchHeight");
        // Returns 0 early for any device hasNotch rejects, which includes every level below O.
        if (!hasNotch()) {
            Log.d(TAG, "getNotchHeight return 0");
            return 0;
        }

        int ret = 0;
        Log.d(TAG, "getNotchHeight Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // On P and later the height is the cached notchHeight; below it the same vendor order as
        // hasNotch is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ret = notchHeight;
        } else if (RomUtils.isHuawei()) {
            ret = HwNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isXiaomi()) {
            ret = XiaomiNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isMeizu()) {
            ret = MeizuNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isOppo()) {
            ret = OppoNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isVivo()) {
            ret = VivoNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isSamsung()) {
            ret = SamsungNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isOneplus()) {
            ret = OnePlusNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isLenovo()) {
            ret = LenovoNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else if (RomUtils.isSmartisan()) {
            ret = SmartisanNotchUtils.getNotchHeight(activity.getApplicationContext());
        } else {
            ret = getStatusHeight();
        }

        Log.d(TAG, "getNotchHeight notchheight = " + ret);
        return ret;
    }

    /**
     * Looks up the platform status_bar_height dimension by name and converts it to pixels; an id
     * of 0 means not found and gives 0.
     */
    public int getStatusHeight() {
        Context context = activity;
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        Log.d(TAG, "getStatusHeight = " + statusBarHeight);
        return statusBarHeight;
    }

}
