/*
 * Exercises the checker panel UI, opened by sending a "messi.checker" broadcast that makes the
 * game show the panel as a dialog. Pages stack inside the dialog's content root: top returns the
 * last child, the page on show, and rows reads the rows held in the first child of
 * R.id.rc_content. Tests move between the current-test, case-detail, docs and history pages by
 * clicking views, then check texts, visibility and which session CheckManager holds.
 */
package com.bytedance.ttgame.messi.checker

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.elderex.global.ygame.YGameActivity
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase.Status
import com.bytedance.ttgame.messi.checker.ui.pages.*
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.RocketCn
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The checker panel, opened the way a tester opens it: the "messi.checker" broadcast. */
@RunWith(RobolectricTestRunner::class)
class CheckerPanelTest {
    private lateinit var game: Activity
    private val session get() = CheckManager.runningSession!!

    @Before
    fun start() {
        game = Robolectric.buildActivity(YGameActivity::class.java).setup().get()
        Rocket.getInstance().init(game)
    }

    private fun openPanel(): Dialog {
        game.sendBroadcast(Intent("messi.checker"))
        // The broadcast is handled on the main looper; idling lets the panel show before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.top(): ViewGroup {
        // The content view's first child holds the page stack, newest page last.
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return root.getChildAt(root.childCount - 1) as ViewGroup
    }

    private fun View.rows(): List<View> {
        val rows = findViewById<ViewGroup>(R.id.rc_content).getChildAt(0) as ViewGroup
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.button(which: Int) {
        (this as AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun panelListsCasesOpensDetailTestDialogAndDocs() {
        openPanel()
        val panel = openPanel() // a second open replaces the first panel
        val rows = panel.top().rows()
        // Rows follow getAllCheckCases order, so index 0 is the login case, 1 the real-name case
        // and 2 the account-status case, as the other tests rely on.
        assertEquals(session.getAllCheckCases().map { it.name }, rows.map { it.text(R.id.tv_case_name) })
        assertEquals("测试结果：尚未执行", rows[0].text(R.id.tv_case_status))

        rows[0].click(R.id.tv_test_detail)
        val detail = panel.top()
        assertTrue(detail is CaseDetailPage)
        assertEquals(session.loginCase.des, detail.text(R.id.tv_case_desc))
        detail.click(R.id.tv_to_test)
        val test = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("完成gsdk登录后，该用例即可自动完成", test.findViewById<TextView>(R.id.content).text.toString())
        // Confirming the login test dialog moves the case to running, as the detail page now
        // shows.
        test.button(DialogInterface.BUTTON_POSITIVE)
        assertEquals("正在执行", detail.text(R.id.tv_case_status))

        // On a detail page the title's right button opens the case's docs URL in a WebView page.
        detail.click(R.id.tv_title_right)
        val web = panel.top().findViewById<WebView>(R.id.web_view)
        assertEquals(session.loginCase.useUrl, shadowOf(web).lastLoadedUrl)
        // Closed by an outside touch, the panel lets its pages go: the docs page opens again.
        panel.cancel()
        ShadowLooper.idleMainLooper()
        val again = openPanel()
        again.top().rows()[1].click(R.id.tv_test_detail)
        again.top().click(R.id.tv_title_right)
        assertTrue(again.top() is WebViewPage)
        // web was taken from the first panel, yet it now holds the second case's URL, so the
        // reopened panel loads its docs into the same WebView object.
        assertEquals(session.realNameVerifyCase.useUrl, shadowOf(web).lastLoadedUrl)
        // Back pops the docs page, leaving the detail page beneath it on top.
        again.top().click(R.id.iv_back)
        assertTrue(again.top() is CaseDetailPage)
    }

    @Test
    fun failedCaseRowShowsReasonAndPassedRowHidesStart() {
        // Passing the real-name case first lets the test check that a passed row hides its start
        // button.
        RocketCn.getInstance().isVerifyV2(game) { _, _ -> }
        val panel = openPanel()
        panel.top().rows()[2].click(R.id.tv_test_start) // account status case, no listener
        // Confirming runs the case, which fails without a listener; the row then shows result, P0
        // risk level and reason on separate lines and keeps its start button.
        ShadowDialog.getLatestDialog().button(DialogInterface.BUTTON_POSITIVE)
        val rows = panel.top().rows()
        assertEquals("测试结果：未通过\n风险级别：P0\n失败原因：静态检测出错，没有注册必要的回调", rows[2].text(R.id.tv_case_status))
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.tv_test_start).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.tv_test_start).visibility)
    }

    @Test
    fun historyStartsNewTestArchivingTheOldAndClears() {
        val panel = openPanel()
        // On the current-test page the title's right button opens the history list, whose only row
        // is the current session.
        panel.top().click(R.id.tv_title_right)
        var history = panel.top()
        assertTrue(history is HistoryTestListPage)
        assertEquals(listOf("当前"), history.rows().map { it.text(R.id.tv_test_status) })
        // No case has passed yet, hence 0 of 6.
        assertEquals("测试用例通过率：0/6", history.rows()[0].text(R.id.tv_test_percent))

        val old = session
        // A new test replaces CheckManager's running session and returns to the current-test page;
        // the old session becomes a second history row.
        history.click(R.id.tv_new_test)
        assertNotSame(old, session)
        assertTrue(panel.top() is CurrentTestPage)
        panel.top().click(R.id.tv_title_right)
        history = panel.top()
        assertEquals(2, history.rows().size)
        history.rows()[1].performClick()
        val archived = panel.top()
        // An archived session opens titled with its session id, and its rows hide the start
        // buttons.
        assertEquals(old.getSessionId(), archived.text(R.id.tv_title))
        assertEquals(View.GONE, archived.rows()[0].findViewById<View>(R.id.tv_test_start).visibility)
        archived.click(R.id.iv_back)

        // The history title's right button, once confirmed, clears the archived sessions, leaving
        // just the current one.
        history.click(R.id.tv_title_right)
        ShadowDialog.getLatestDialog().button(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, history.rows().size)
    }

    @Test
    fun newStartResumesTheRunningSession() {
        RocketCn.getInstance().isVerifyV2(game) { _, _ -> }
        val before = session
        // Starting Rocket again on a second game activity gives a new session object with the same
        // id and the case results already reached.
        val next = Robolectric.buildActivity(YGameActivity::class.java).setup().get()
        Rocket.getInstance().init(next)
        assertNotSame(before, session)
        assertEquals(before.getSessionId(), session.getSessionId())
        assertEquals(Status.PASSED, session.realNameVerifyCase.status)
    }
}
