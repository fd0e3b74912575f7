/*
 * Robolectric tests of LoginSequenceManager's repeat-login guard, which follows the type 1 entry
 * of the repeated-calls config cached in the gsdk_cache_repo preferences. start() boots the main
 * service, writes that config, sets the object's repeatedCallOpen and repeatDuration fields by
 * reflection, reruns its private loadRepeatConfig and calls tryBeginLogin(false) once before each
 * case. Results are read from return values and from JSON events logged under the gsdk_app_log
 * tag, with the gsdk_interface_repeated_call prefix stripped.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class LoginSequenceManagerTest {

    /** The SDK start with the cached repeat config; the manager then reads it as on its first use. */
    private fun start(config: String?) {
        val app = RuntimeEnvironment.getApplication()
        (ModuleManager.getService(IMainInternalService::class.java) as Proxy__MainInternalService)
            .init(app, SdkConfig(JSONObject()))
        app.getSharedPreferences("gsdk_cache_repo", 0).edit()
            .putString("gsdk_account_interface_repeated_calls_config", config).commit()
        val cls = LoginSequenceManager::class.java
        // These values are the ones the no-config case expects: the guard off and a 15000 ms
        // countdown.
        cls.getDeclaredField("repeatedCallOpen").apply { isAccessible = true }.setBoolean(null, false)
        cls.getDeclaredField("repeatDuration").apply { isAccessible = true }.setLong(null, 15000L)
        cls.getDeclaredMethod("loadRepeatConfig").apply { isAccessible = true }.invoke(LoginSequenceManager)
        LoginSequenceManager.tryBeginLogin(false)
    }

    /**
     * If a message under this tag lacks the prefix or is not JSON, the JSONObject constructor
     * throws and the test fails.
     */
    private fun events() = ShadowLog.getLogsForTag("gsdk_app_log")
        .map { JSONObject(it.msg.removePrefix("gsdk_interface_repeated_call ")) }

    @Test
    fun repeatGuardFollowsTheType1ConfigAndCountdown() {
        // The type 2 entry is expected to be ignored: only type 1's isOpen and 3000 ms duration
        // show up in the events.
        start("""[{"type":2,"isOpen":false,"duration":1},{"type":1,"isOpen":true,"duration":3000}]""")
        // With the guard open, the same argument twice in a row is expected to succeed and then
        // fail, for true and for false alike.
        assertTrue(LoginSequenceManager.tryBeginLogin(true))
        assertFalse(LoginSequenceManager.tryBeginLogin(true))
        assertTrue(LoginSequenceManager.tryBeginLogin(false))
        assertFalse(LoginSequenceManager.tryBeginLogin(false))

        assertFalse(LoginSequenceManager.isRepeatLogin()) // claims the flag
        assertTrue(LoginSequenceManager.isRepeatLogin())
        LoginSequenceManager.startCountdown()
        // The countdown runs on the main looper: after 2999 ms a repeat is still reported, and the
        // 3000th ms clears it, so the configured duration is used exactly.
        ShadowLooper.idleMainLooper(2999, MILLISECONDS)
        assertTrue(LoginSequenceManager.isRepeatLogin())
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertFalse(LoginSequenceManager.isRepeatLogin())

        val events = events()
        // One event per isRepeatLogin call, so the four calls give false, true, true, false.
        assertEquals(listOf(false, true, true, false), events.map { it.getBoolean("is_repeated") })
        assertTrue(events.all { it.getBoolean("is_open") && it.getLong("duration") == 3000L && it.getInt("type") == 1 })
    }

    @Test
    fun guardOffWhenType1IsClosedOrAbsent() {
        start("""[{"type":1,"isOpen":false,"duration":500}]""")
        assertFalse(LoginSequenceManager.isRepeatLogin())
        assertFalse(LoginSequenceManager.isRepeatLogin()) // a login runs, but the guard is off
        assertFalse(events().last().getBoolean("is_open"))

        start(null) // no config: off, and the countdown keeps its 15 s default
        assertFalse(LoginSequenceManager.isRepeatLogin())
        LoginSequenceManager.startCountdown()
        // 14999 ms is one short of the 15000 ms default, so tryBeginLogin(true) still fails; one
        // more ms lets it succeed.
        ShadowLooper.idleMainLooper(14999, MILLISECONDS)
        assertFalse(LoginSequenceManager.tryBeginLogin(true))
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertTrue(LoginSequenceManager.tryBeginLogin(true))
        // The event reports the default duration even though the config gave none.
        assertEquals(15000L, events().last().getLong("duration"))
    }
}
