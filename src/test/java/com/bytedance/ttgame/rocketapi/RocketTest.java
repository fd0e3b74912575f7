/*
 * Checks service lookup and SDK start-up from the game's side. ModuleManager hands out one
 * generated proxy per service interface and null for interfaces with no module. Rocket.init on a
 * game activity starts the main service, AppsFlyer and the checker session together, and results
 * the game activity receives reach the channel's login case.
 */
package com.bytedance.ttgame.rocketapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService;
import com.bytedance.ttgame.messi.checker.CheckManager;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.impl.protocol.Proxy__ProtocolService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.elderex.global.ygame.YGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RocketTest {
    @Test
    public void serviceLookupAnswersTheMapsClassOnceAndNullForModulesNotInTheApp() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        assertTrue(main instanceof Proxy__MainInternalService);
        // A second lookup returns the same instance.
        assertSame(main, ModuleManager.INSTANCE.getService(IMainInternalService.class));
        assertTrue(Rocket.getInstance().getComponent(IProtocolService.class) instanceof Proxy__ProtocolService);
        // The share interface has no module here, so Rocket.getComponent answers null, as
        // ModuleManager does for an unrelated interface like Runnable.
        assertNull(Rocket.getInstance().getComponent(IShareService.class));
        assertNull(ModuleManager.INSTANCE.getService(Runnable.class));
    }

    @Test
    public void sdkStartJoinsTheCoreAttributionAndChannelAndTheGamesResultsReachTheChannel() {
        YGameActivity activity = Robolectric.buildActivity(YGameActivity.class).setup().get();
        Rocket.getInstance().init(activity);

        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        assertSame(activity.getApplicationContext(), main.getAppContext());
        assertTrue(main.isDebug());
        // The dev key reaches AppsFlyerLib during init.
        assertEquals("placeholder-dev-key", AppsFlyerLib.getInstance().getDevKey());
        assertNotNull(CheckManager.INSTANCE.getRunningSession());

        // OpenPics starts an activity for result; even a cancelled result marks onActivityResult
        // as seen by the login case, and the game activity is started again afterwards.
        activity.OpenPics();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(CheckManager.INSTANCE.getRunningSession().getLoginCase().getOnActivityResultYes());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(YGameActivity.class.getName(), back.getComponent().getClassName());
    }
}
