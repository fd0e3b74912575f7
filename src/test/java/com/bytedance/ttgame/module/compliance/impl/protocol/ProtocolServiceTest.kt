/*
 * Tests the compliance protocol service obtained from ModuleManager after the main internal
 * service starts with cloud settings carrying the user-agreement and privacy URLs. Panel calls are
 * checked by the intent they start and by building that intent's activity with Robolectric. Close
 * and agree results return to the caller's callback as ProtocolManageEvent posts on the default
 * EventBus. Update state follows the "updateType" shared preference, and consent is read from
 * ConsentService and the "isAgreeConsent" preference. Calling start inside a test swaps the cloud
 * settings the service sees.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity
import com.bytedance.ttgame.module.compliance.impl.protocol.utils.ConsentService
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService.ConsentStatus
import gsdk.impl.compliance.protocol.ProtocolPanelActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST", "DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ProtocolServiceTest {
    /**
     * Written into the cloud settings by startSdk; panel and address results are compared with
     * these.
     */
    private val ua = "https://cloud.test/user-agreement"
    private val pp = "https://cloud.test/privacy"
    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var service: IProtocolService
    private lateinit var host: Activity

    @Before
    fun startSdk() {
        start(JSONObject().put("protocol_url", ua).put("policy_url", pp))
        service = ModuleManager.getService(IProtocolService::class.java)!!
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Re-initialises the main internal service, so later service calls see these cloud settings.
     */
    private fun start(cloudSettings: JSONObject) =
            (ModuleManager.getService(IMainInternalService::class.java) as Proxy__MainInternalService)
                    .init(app, SdkConfig(JSONObject().put("cloud_settings", cloudSettings)))

    /**
     * Returns the activity's root layout; the tests reach its title, buttons and WebView by child
     * index.
     */
    private fun views(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    /**
     * The protocol list travels as a serializable extra; the cast is unchecked, hence the class's
     * suppression.
     */
    private fun infos(intent: Intent) = intent.getSerializableExtra("protocol_info") as List<ProtocolInfo>

    @Test
    fun protocolPanelShowsCloudAgreementAndReportsUserClose() {
        assertTrue(service is Proxy__ProtocolService)
        var closed = 0
        // Opened from a plain activity with no extras, the panel lists only the cloud user
        // agreement and is marked as coming from the game.
        service.openProtocolPanel(host) { closed++ }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ProtocolPanelActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("User Agreement" to ua), infos(intent).map { it.protocolTitle to it.protocolUrl })
        assertTrue(intent.getBooleanExtra("protocol_from_game", false))

        // A panel not asked for a close event posts none.
        val silent = Robolectric.buildActivity(ProtocolPanelActivity::class.java,
                Intent(intent).putExtra("is_need_close_event", false)).setup().get()
        silent.onBackPressed()
        assertEquals(0, closed)

        val panel = Robolectric.buildActivity(ProtocolPanelActivity::class.java, intent).setup().get()
        val title = views(panel).getChildAt(0) as TextView
        assertEquals("User Agreement", title.text.toString())
        // Tapping the title loads its URL into the WebView.
        title.performClick()
        assertEquals(ua, shadowOf(views(panel).getChildAt(2) as WebView).lastLoadedUrl)
        // The second child closes the panel, posting the event that answers the callback.
        views(panel).getChildAt(1).performClick()
        assertTrue(panel.isFinishing)
        assertEquals(1, closed)
        // The callback is answered once.
        EventBus.getDefault().post(ProtocolManageEvent(4, ProtocolManageEvent.Result(19)))
        assertEquals(1, closed)
    }

    @Test
    fun closeWithOtherResultCodeDropsCallback() {
        var closed = 0
        service.openProtocolPanel(host) { closed++ }
        // A first event with result 20 drops the pending callback, so the result 19 that follows
        // reaches nothing.
        EventBus.getDefault().post(ProtocolManageEvent(4, ProtocolManageEvent.Result(20)))
        EventBus.getDefault().post(ProtocolManageEvent(4, ProtocolManageEvent.Result(19)))
        assertEquals(0, closed)
    }

    @Test
    fun intentProtocolInfoAndUpdateFlagsReachThePanel() {
        val own = arrayListOf(ProtocolInfo().apply { protocolTitle = "Game terms"; protocolUrl = "https://game.test/terms" })
        // The calling activity's own extras win: its protocol list replaces the cloud one,
        // protocol_from 3 turns protocol_from_game off and protocol_from_update on, opt_type
        // passes through, and no close event is asked for.
        val game = Robolectric.buildActivity(Activity::class.java,
                Intent().putExtra("protocol_info", own).putExtra("protocol_from", 3).putExtra("opt_type", 2)).setup().get()
        service.openProtocolPanel(game)
        val intent = shadowOf(game).nextStartedActivity
        assertEquals("Game terms", infos(intent).single().protocolTitle)
        assertFalse(intent.getBooleanExtra("protocol_from_game", true))
        assertTrue(intent.getBooleanExtra("protocol_from_update", false))
        assertEquals(2, intent.getIntExtra("opt_type", 0))
        assertFalse(intent.getBooleanExtra("is_need_close_event", true))
    }

    @Test
    fun privacyPanelShowsCloudPrivacyPolicy() {
        // The privacy panel lists only the cloud privacy policy and carries opt_type 2.
        service.openPrivacyPanel(host, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(listOf("Privacy Policy" to pp), infos(intent).map { it.protocolTitle to it.protocolUrl })
        assertEquals(2, intent.getIntExtra("opt_type", 0))
    }

    @Test
    fun versionAndUpdateTypeFollowStoredUpdateType() {
        // With no stored updateType the check is false and the type NONE; a stored 2 gives FORCE,
        // and agreeing to the update brings both back.
        assertFalse(service.checkProtocolVersion())
        assertEquals(LicenseUpdateType.NONE, service.checkProtocolUpdateType())
        SpUtil.setSharedPreferences("updateType", 2, app)
        assertTrue(service.checkProtocolVersion())
        assertEquals(LicenseUpdateType.FORCE, service.checkProtocolUpdateType())
        service.setUserHasAgreedProtocolsUpdate()
        assertFalse(service.checkProtocolVersion())
        assertEquals(LicenseUpdateType.NONE, service.checkProtocolUpdateType())
    }

    @Test
    fun licenseGuideAnswersTrueAtOnceWithNothingPending() {
        val answers = mutableListOf<Boolean>()
        // With no pending update the guide answers true at once, even for a null activity, and
        // starts nothing.
        service.showLicenseUpdateGuide(host) { answers += it }
        service.showLicenseUpdateGuide(null) { answers += it }
        assertEquals(listOf(true, true), answers)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun licenseGuideAnswersOnceWithTheUsersChoice() {
        // updateType 1 makes an update pending, so the guide clears key_cb_agree_protocol in the
        // Login preferences and starts LicenseUpdateActivity without answering yet.
        SpUtil.setSharedPreferences("updateType", 1, app)
        val login = app.getSharedPreferences("Login", Context.MODE_PRIVATE)
        login.edit().putBoolean("key_cb_agree_protocol", true).apply()
        val answers = mutableListOf<Boolean>()
        service.showLicenseUpdateGuide(host) { answers += it }
        assertEquals(emptyList<Boolean>(), answers)
        assertFalse(login.getBoolean("key_cb_agree_protocol", true))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LicenseUpdateActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(LicenseUpdateActivity::class.java, intent).setup().get()
        views(screen).getChildAt(1).performClick() // agree
        assertTrue(screen.isFinishing)
        // Agreeing sets key_cb_agree_protocol back to true and answers the callback with true.
        assertTrue(login.getBoolean("key_cb_agree_protocol", false))
        // The callback was already answered by the agree click, so this later event with hasAgreed
        // false adds nothing.
        EventBus.getDefault().post(ProtocolManageEvent(6, hasAgreed = false))
        assertEquals(listOf(true), answers)
    }

    @Test
    fun protocolAddressAnswersCloudAddressesOnUiThread() {
        val cloud = ModuleManager.getService(ICloudService::class.java)!!
        val got = mutableListOf<Pair<String?, String?>>()
        // The assertion inside fails the test if an answer arrives off the main thread.
        val callback = { data: ProtocolAddressData ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            got += data.privacyPolicy to data.userAgreementUrl
        }
        service.protocolAddress(host, callback) // no request yet: through loadCloudInfo
        assertTrue(cloud.isRequestSuccess)
        service.protocolAddress(host, callback) // directly from the cloud values
        // Both paths answer the same privacy and user-agreement pair.
        assertEquals(listOf(pp to ua, pp to ua), got)
    }

    @Test
    fun protocolAddressWithIncompleteCloudSettings() {
        start(JSONObject().put("protocol_url", ua))
        var got: ProtocolAddressData? = null
        service.protocolAddress(host) { got = it } // failed request still answers what it holds
        // The missing privacy URL arrives as null beside the user agreement.
        assertEquals(null to ua, got!!.privacyPolicy to got!!.userAgreementUrl)

        start(JSONObject().put("protocol_url", ua).put("policy_url", pp))
        service.protocolAddress(host) { got = it }
        start(JSONObject().put("protocol_url", ua))
        assertThrows(NullPointerException::class.java) { service.protocolAddress(host) { got = it } }
    }

    @Test
    fun agreeConsentStoresChoiceAndSetsBothPolicies() {
        val policies = listOf("conditions-policy-privacy-policy", "conditions-policy-terms-of-service")
        // Agreeing stores isAgreeConsent true and sets both the privacy-policy and
        // terms-of-service consents to APPROVE; refusing stores false and sets both to REJECT.
        service.setAgreeConsent(host, true)
        assertTrue(SpUtil.getSharedPreferences("isAgreeConsent", app, false))
        assertEquals(listOf(ConsentStatus.APPROVE, ConsentStatus.APPROVE), policies.map { ConsentService.instance()!!.getConsentStatus(it) })
        service.setAgreeConsent(host, false)
        assertFalse(SpUtil.getSharedPreferences("isAgreeConsent", app, true))
        assertEquals(listOf(ConsentStatus.REJECT, ConsentStatus.REJECT), policies.map { ConsentService.instance()!!.getConsentStatus(it) })
    }
}
