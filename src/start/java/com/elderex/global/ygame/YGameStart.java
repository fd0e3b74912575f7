package com.elderex.global.ygame;

import static org.robolectric.Shadows.shadowOf;

import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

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
        // Asking again while the first request is open: Android answers the second at once.
        activity.RequestPermission();
        activity.RequestRecordAudioPermission();
        RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                System.out.println("RocketCn.login -> " + result.code + " " + result.data);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                System.out.println("RocketCn.login failed -> " + (result == null ? null : result.code));
            }
        });
        ShadowLooper.idleMainLooper();
        System.out.println("next screen -> " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        activity.SetCanDispatchKeyBackEvent();
        activity.SetScreenBrightness(-1);
        ShadowLooper.idleMainLooper();
        System.out.println("game scripts done");
    }
}
