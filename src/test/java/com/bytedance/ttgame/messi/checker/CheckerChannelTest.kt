/*
 * Drives the checker channel through the same entry points a game uses. Each test builds a
 * Robolectric game activity, starts Rocket on it, calls RocketCn methods, then inspects the
 * running check session's cases and the dialogs they show. CheckManager.runningSession and
 * CheckerRealChannel's static fields are not tied to one activity, so setup resets the channel
 * fields before starting. The click and latestDialog helpers idle the main looper first, so work
 * posted to the UI thread has run before any assertion.
 */
package com.bytedance.ttgame.messi.checker

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.elderex.global.ygame.YGameActivity
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase.Status
import com.bytedance.ttgame.messi.checker.testcase.FakeChannelActivity
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The checker channel as the game reaches it: the SDK start, then RocketCn. */
@RunWith(RobolectricTestRunner::class)
class CheckerChannelTest {
    private lateinit var game: Activity
    /**
     * Read on every access because a new Rocket start can replace the session object; the !! makes
     * a test fail at once if no session was created.
     */
    private val session get() = CheckManager.runningSession!!
    private val rocket = RocketCn.getInstance()

    @Before
    fun start() {
        game = Robolectric.buildActivity(YGameActivity::class.java).setup().get()
        // The static account callback and exit type are reset here, so each test starts with no
        // listener and exit type 0.
        CheckerRealChannel.accountChangeCallBack = null
        CheckerRealChannel.exitType = 0
        Rocket.getInstance().init(game)
    }

    private fun View.click() {
        performClick()
        // Idling the main looper runs whatever the click posted, so assertions see its effects.
        ShadowLooper.idleMainLooper()
    }

    /**
     * onFailed does nothing, so a failed login just leaves then uncalled and the test's later
     * assertions fail instead.
     */
    private fun login(then: (UserInfoResult?) -> Unit = {}) = rocket.login(game, object : IAccountCallback<UserInfoResult> {
        override fun onSuccess(result: UserInfoResult?) = then(result)
        override fun onFailed(result: UserInfoResult?) {}
    })

    private fun latestDialog(): AlertDialog {
        // Idle first so a dialog whose showing was posted is already the latest one; the cast
        // throws if the latest dialog is not an AlertDialog.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun loginOpensFakeChannelPageAndLifecycleCallsPassLoginAndRealName() {
        var user: UserInfoResult? = null
        // The callback has already run when login returns, since user is read straight after.
        login { user = it }
        assertEquals(0, user!!.code)
        val started = shadowOf(game).nextStartedActivityForResult
        assertEquals(FakeChannelActivity::class.java.name, started.intent.component!!.className)
        assertEquals(CheckerRealChannel.FAKE_LOGIN_REQUEST_CODE, started.requestCode)
        // Cleared so the later nextStartedActivity check sees only the game activity's relaunch.
        shadowOf(game).clearNextStartedActivities()
        // A login resets the real-name case: it waits for isVerifyV2.
        assertEquals("未检测到调用实名查询接口", session.realNameVerifyCase.failureReason)

        // The fake page answers RESULT_OK after a second; the game's activity hands the result to Rocket.
        val fake = Robolectric.buildActivity(FakeChannelActivity::class.java, started.intent).setup().get()
        // Advances the clock one second so the fake page's delayed finish runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(fake.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(fake).resultCode)
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // After the result, the game activity is started again with SINGLE_TOP and CLEAR_TOP; the
        // login case still lists onNewIntent and onRestart as missing until both are called, here
        // by hand.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(game).nextStartedActivity.flags)
        assertEquals("未检测到调用onNewIntent接口，onRestart接口", session.loginCase.failureReason)
        rocket.onNewIntent(game, Intent())
        rocket.onRestart(game)
        assertEquals(Status.PASSED, session.loginCase.status)

        // Any isVerifyV2 call counts; the answer callback is ignored.
        rocket.isVerifyV2(game) { _, _ -> }
        assertEquals(Status.PASSED, session.realNameVerifyCase.status)
        // Opening its test page afterwards keeps the pass.
        session.realNameVerifyCase.enterTestPage(Rocket.getInstance().channel.pageManager)
        assertEquals(Status.PASSED, session.realNameVerifyCase.status)

        // Once passed, another login leaves the fake page closed.
        login()
        assertNull(shadowOf(game).nextStartedActivity)
    }

    @Test
    fun generalAction100OpensThePanel() {
        // Code "101" shows no dialog; only "100" opens the panel.
        rocket.channelGeneralAction(JSONObject().put("code", "101"))
        ShadowLooper.idleMainLooper()
        assertNull(ShadowDialog.getLatestDialog())
        rocket.channelGeneralAction(JSONObject().put("code", "100"))
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun exitByTypeAndExitCaseRules() {
        val pm = Rocket.getInstance().channel.pageManager
        pm.showPanel()
        val case = session.exitGameCase
        case.enterTestPage(pm)
        // Closing the exit test page with the negative button before any exit call fails the case.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).click()
        assertEquals("未检测到调用退出游戏接口", case.failureReason)

        case.enterTestPage(pm)
        // The channel_exit button on the test page changes the next exit: the channel shows its
        // own confirmation dialog and leaves the callback unanswered.
        latestDialog().findViewById<Button>(R.id.channel_exit).click()
        var answer: String? = null
        rocket.exit(game, IChannelCallback { _, data -> answer = data })
        assertNull(answer)
        assertEquals("渠道退出确认框", shadowOf(latestDialog()).title)

        // With exitType back at 0, exit answers the callback with "custom dialog" instead; after
        // that call, closing the test page passes the case.
        CheckerRealChannel.exitType = 0
        rocket.exit(game, IChannelCallback { _, data -> answer = data })
        assertEquals("custom dialog", answer)
        pm.showPanel()
        case.enterTestPage(pm)
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).click()
        assertEquals(Status.PASSED, case.status)
    }

    @Test
    fun roleUploadsShowTheirDialogAndAllFourPassTheRoleCase() {
        rocket.createNewRole(game, "{\"role_id\":\"7\"}")
        // The uploaded JSON is shown re-formatted, hence the space after the colon.
        assertTrue(shadowOf(latestDialog()).message.contains("\"role_id\": \"7\""))
        val case = session.roleInfoCase
        assertEquals(0, case.createRole)
        assertEquals(Status.RUNNING, case.status)

        val pm = Rocket.getInstance().channel.pageManager
        case.enterTestPage(pm)
        val dialog = latestDialog()
        dialog.findViewById<Button>(R.id.user_confirmed).click()
        // Confirming with only createNewRole seen fails the case, and the status text lists the
        // three other uploads still missing.
        assertEquals(Status.FAILED, case.status)
        assertEquals("测试不通过，失败原因：\n\n未检测到调用角色升级接口，进入游戏上报接口，角色退出接口",
            dialog.findViewById<TextView>(R.id.status).text.toString())

        rocket.roleLevelUp(game, "{}")
        rocket.enterGame(game, "{}")
        // an upload that is not a JSON object is shown as such, not thrown at the game
        rocket.enterGame(game, "not json")
        assertTrue(shadowOf(latestDialog()).message.startsWith("传递的角色数据不是JSON对象"))
        rocket.roleExit(game, "{}")
        // With all four upload kinds seen the case stays RUNNING until the tester confirms on its
        // test page.
        assertEquals(Status.RUNNING, case.status)
        case.enterTestPage(pm)
        latestDialog().findViewById<Button>(R.id.user_confirmed).click()
        assertEquals(Status.PASSED, case.status)
    }

    @Test
    fun accountStatusCaseFailsWithoutListenerAndForwardsLogoutToIt() {
        val pm = Rocket.getInstance().channel.pageManager
        pm.showPanel()
        val case = session.accountStatusChangeCase
        case.enterTestPage(pm)
        // With no account-status listener registered, opening the test page fails the case
        // straight away and hides the simulated-logout button.
        assertEquals(Status.FAILED, case.status)
        assertEquals("静态检测出错，没有注册必要的回调", case.failureReason)
        assertEquals(View.GONE, latestDialog().findViewById<View>(R.id.sim_logout).visibility)

        var logouts = 0
        rocket.onAccountStatusChangedListener(game) { logouts++ }
        login()
        // Set back by hand so the earlier failure does not stop the case from being entered again.
        case.status = Status.PENDING
        pm.showPanel()
        case.enterTestPage(pm)
        latestDialog().findViewById<Button>(R.id.sim_logout).performClick()
        // The clock is advanced 500 ms so the logout posted by the button reaches the listener.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, logouts)
        case.enterTestPage(pm)
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).click()
        assertEquals(Status.PASSED, case.status)
    }
}
