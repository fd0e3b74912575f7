package com.elderex.global.ygame;

import com.bytedance.ttgame.rocketapi.Rocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host: Robolectric launches YGameActivity from the manifest, then this
 * plays the game scripts' part: it starts the SDK and calls a few bridge methods. What the Java
 * side sends to the game shows as "UnitySendMessage ..." lines; each call's answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class YGameStart {
    @Test
    public void start() {
        YGameActivity activity = Robolectric.buildActivity(YGameActivity.class).setup().get();
        System.out.println("YGameActivity started");
        Rocket.getInstance().init(activity);
        System.out.println("SDK started; channel: " + Rocket.getInstance().getChannel().getClass().getSimpleName());
        System.out.println("GetAndroidVersion -> " + activity.GetAndroidVersion());
        System.out.println("getNetType -> " + activity.getNetType());
        System.out.println("GetClientIP -> " + activity.GetClientIP(activity));
        System.out.println("getTotalMemory -> " + activity.getTotalMemory() + " KB");
        System.out.println("GetIsStoreAllow -> " + activity.GetIsStoreAllow());
        System.out.println("IsEmulator -> " + activity.IsEmulator());
        activity.RequestPermission();
        activity.SetCanDispatchKeyBackEvent();
        activity.SetScreenBrightness(-1);
        ShadowLooper.idleMainLooper();
        System.out.println("game scripts done");
    }
}
