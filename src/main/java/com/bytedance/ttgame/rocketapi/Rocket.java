/*
 * Starts the SDK and routes activity results to the channel. init reads gsdk_config.json from the
 * assets into an SdkConfig and hands it, with the application context, to the main internal
 * service. It then starts AppsFlyer if that module is present. Last, it creates a
 * CheckerRealChannel and runs the channel's two init steps with the config's "debug" and "app_id".
 * RocketCn and onActivityResult both use the channel and home activity kept here, so init must run
 * before either.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService;
import com.bytedance.ttgame.messi.checker.CheckerRealChannel;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The game's entry to the SDK: the SDK start, service lookup, and activity results handed on to
 * the channel.
 */
public class Rocket {
    private static final String TAG = "gsdk_rocket";
    /** The SDK's settings, shipped in the app's assets. */
    private static final String CONFIG_ASSET = "gsdk_config.json";
    private static final Rocket INSTANCE = new Rocket();

    private CheckerRealChannel channel;
    private Activity homeActivity;

    public static Rocket getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK start, called once by the game from its main activity.
     */
    public void init(Activity activity) {
        Context app = activity.getApplicationContext();
        SdkConfig config = new SdkConfig(readConfig(app));
        ((Proxy__MainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).init(app, config);
        // getComponent answers null when no module for the interface is in the app, so AppsFlyer
        // is optional.
        IAppsFlyerService appsFlyer = getComponent(IAppsFlyerService.class);
        if (appsFlyer != null) {
            appsFlyer.init(app, config);
        }
        // Kept for onActivityResult, which hands results to the channel against this activity
        // rather than a caller's.
        homeActivity = activity;
        channel = new CheckerRealChannel();
        // The same logging callback serves both channel init steps, so their results are only
        // logged here.
        IChannelCallback<String> log = (code, data) -> Log.d(TAG, "channel init: " + code + " " + data);
        channel.init(app, config.rawConfig.optBoolean("debug"), config.rawConfig.optString("app_id"), log);
        channel.initOnHomeActivity(activity, log);
    }

    private static JSONObject readConfig(Context context) {
        // InputStream.readAllBytes needs API 33; the app runs from API 21.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns up to 4096 bytes per call and -1 at the end; a 10,000-byte file takes
            // three reads of 4096, 4096 and 1808 bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + CONFIG_ASSET, e);
        }
    }

    public <T> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public CheckerRealChannel getChannel() {
        return channel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before init are dropped, since the channel is still null.
        if (channel != null) {
            channel.onActivityResultForCurrent(homeActivity, requestCode, resultCode, data);
        }
    }
}
