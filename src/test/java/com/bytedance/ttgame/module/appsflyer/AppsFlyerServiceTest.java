/*
 * Checks the AppsFlyer module as the app reaches it through ModuleManager. start writes the
 * device's Android ID into Robolectric's secure settings, initialises the main internal service
 * with an SdkConfig, then initialises the AppsFlyer service with the same config. Tests read back
 * what the service handed to the AppsFlyerLib instance, drive the conversion listener the service
 * registered on it, and record in events what reaches the game's listeners. AppsFlyerLib and
 * ModuleManager are shared instances, so values set in setUp stay visible when a test calls start
 * again.
 */
package com.bytedance.ttgame.module.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;
import com.google.firebase.messaging.FirebaseMessaging;

import gsdk.impl.adattribution.appsflyer.AppsFlyerAttribution;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerServiceTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppsFlyerLib lib = AppsFlyerLib.getInstance();
    private final List<Object> events = new ArrayList<>();
    private IAppsFlyerService service;

    @Before
    public void setUp() throws Exception {
        // Every test begins from a debug config with a dev key and a non-zero Android ID.
        service = start("{\"debug\":true,\"af_dev_key\":\"dev-key-1\"}", "3f2a9c1b7d4e6a80");
    }

    private IAppsFlyerService start(String config, String androidId) throws Exception {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        SdkConfig sdkConfig = new SdkConfig(new JSONObject(config));
        ((Proxy__MainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).init(ctx, sdkConfig);
        IAppsFlyerService s = ModuleManager.INSTANCE.getService(IAppsFlyerService.class);
        s.init(ctx, sdkConfig);
        return s;
    }

    @Test
    public void initPassesDevKeyDebugFlagAndAndroidId() {
        // ModuleManager hands out the generated proxy for the interface.
        assertTrue(service instanceof Proxy__AppsFlyerService);
        assertEquals("dev-key-1", lib.getDevKey());
        assertTrue(lib.isDebugLog());
        assertTrue(lib.isCollectAndroidID());
        assertEquals("3f2a9c1b7d4e6a80", lib.getAndroidIdData());
    }

    @Test
    public void initLeavesPlaceholderAndroidIdsAndMissingKeyToDefaults() throws Exception {
        for (String placeholder : new String[]{"0", "0000000000000000"}) {
            // Starting with these IDs and an empty config passes none of them on: the ID from
            // setUp stays, the dev key is empty and debug logging is off.
            start("{}", placeholder);
            assertEquals("3f2a9c1b7d4e6a80", lib.getAndroidIdData());
            assertEquals("", lib.getDevKey());
            assertFalse(lib.isDebugLog());
        }
    }

    @Test
    public void getAppsFlyerUidAnswersTheSdkUid() {
        // The UID is non-empty, matches the library's own and is the same on a repeated call.
        String uid = service.getAppsFlyerUID(ctx);
        assertFalse(uid.isEmpty());
        assertEquals(lib.getAppsFlyerUID(ctx), uid);
        assertEquals(uid, service.getAppsFlyerUID(ctx));
    }

    @Test
    public void updateServerUninstallTokenReachesSdk() {
        service.updateServerUninstallToken(ctx, "refreshed-token");
        assertEquals("refreshed-token", lib.getUninstallToken());
    }

    @Test
    public void conversionResultsAreRecordedAndReachDataListener() throws Exception {
        AppsFlyerConversionListener sdk = lib.getConversionListener();
        // Even with no data listener, a conversion failure is stored under KEY_CONVERSION_ERROR.
        service.setAFDataCallback(null);
        sdk.onConversionDataFail("timeout");
        assertEquals("timeout", SpUtil.getSharedPreferences(AppsFlyerAttribution.KEY_CONVERSION_ERROR, ctx, ""));

        service.setAFDataCallback(recorder());
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        // Each callback is forwarded in order to the listener, and a success is also stored as
        // JSON under KEY_CONVERSION_DATA.
        sdk.onConversionDataSuccess(data);
        sdk.onConversionDataFail("late");
        sdk.onAttributionFailure("no link");
        assertEquals(List.of(data, "fail:late", "attribution:no link"), events);
        JSONObject kept = new JSONObject(SpUtil.getSharedPreferences(AppsFlyerAttribution.KEY_CONVERSION_DATA, ctx, ""));
        assertEquals("Non-organic", kept.getString("af_status"));

        // A later success clears the stored error, so a read with a null default answers null.
        sdk.onConversionDataSuccess(data);
        assertNull(SpUtil.getSharedPreferences(AppsFlyerAttribution.KEY_CONVERSION_ERROR, ctx, null));
    }

    @Test
    public void appOpenAttributionReachesDeepLinkCallbackWithLinkAndValue() {
        AppsFlyerConversionListener sdk = lib.getConversionListener();
        // With no deep-link callback this attribution is dropped, so events stays empty.
        service.setAFDeepLinkDataCallback(null);
        sdk.onAppOpenAttribution(Map.of("link", "https://example.test/x"));

        service.setAFDeepLinkDataCallback(events::add);
        // Only link and deep_link_value are forwarded; other keys are dropped and a missing
        // deep_link_value arrives as a null entry, which is why partial is a HashMap, as Map.of
        // rejects nulls.
        sdk.onAppOpenAttribution(Map.of("link", "https://example.test/x", "deep_link_value", "level3", "other", "y"));
        sdk.onAppOpenAttribution(Map.of("link", "https://example.test/z"));
        Map<String, String> partial = new HashMap<>();
        partial.put("link", "https://example.test/z");
        partial.put("deep_link_value", null);
        assertEquals(List.of(Map.of("link", "https://example.test/x", "deep_link_value", "level3"), partial), events);
    }

    @Test
    public void setConsentStartsSdkAndHandsOnTokenAndUid() {
        service.setAFDataCallback(recorder());
        // Consent is granted for data usage and refused for ads personalisation; the SDK then
        // starts and reports one conversion result to the recorder.
        service.setConsent(ctx, true, false);

        assertTrue(lib.getConsentData().hasConsentForDataUsage());
        assertFalse(lib.getConsentData().hasConsentForAdsPersonalization());
        assertEquals(1, events.size()); // the conversion data the started SDK reported
        // The Firebase messaging token becomes the uninstall token, and the AppsFlyer UID is
        // copied into the game SDK config service and into the appsflyer_uid custom header.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), lib.getUninstallToken());
        String uid = lib.getAppsFlyerUID(ctx);
        assertEquals(uid, ((Proxy__GameSdkConfigService) ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)).getAppsFlyerUID());
        assertEquals(uid, ((Proxy__MainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getCustomHeaders().get("appsflyer_uid"));
    }

    /**
     * Success adds the data map itself to events; failures add a string tagged "fail:" or
     * "attribution:", so one list keeps the order of all three kinds.
     */
    private AppsFlyerDataListener recorder() {
        return new AppsFlyerDataListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                events.add(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                events.add("fail:" + errorMessage);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                events.add("attribution:" + errorMessage);
            }
        };
    }
}
