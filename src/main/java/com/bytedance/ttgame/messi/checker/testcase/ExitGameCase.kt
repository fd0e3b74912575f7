/*
 * Checks that the game wires up its exit interface through a guided manual test. enterTestPage
 * marks the case RUNNING and shows a dialog whose two buttons pick a CheckerRealChannel.exitType
 * and close the panel so the tester can press back. The exitInvoked and userConfirmed setters feed
 * updateStatus, which settles the result only while the case is RUNNING.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.messi.checker.CheckerRealChannel
import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager
import com.bytedance.ttgame.messi.checker.utils.ToastUtils
import java.io.Serializable

class ExitGameCase : AbsCheckCase(), Serializable {
    override val name: String
        get() = "游戏退出接口"
    override val des: String
        get() = "确保游戏正确的接入了退出游戏接口, 相关必接接口： \n" +
                "1. Unity接口：SdkOnExit\n" +
                "2. Unity New接口：ExitGame\n" +
                "3. Native接口: exit"
    override val useUrl: String
        get() = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#33-%E9%80%80%E5%87%BA%E6%B8%B8%E6%88%8F%E5%BF%85%E6%8E%A5"

    override val priority: Priority
        get() = Priority.P0

    override val howToTest: String
        get() = "本用例中提供了子用例，一个会触发弹出游戏自己的退出框，一个会触发渠道的退出框，请注意观察每次弹出的内容符合预期，且不要点击退出游戏。"

    override val shouldEnterTestPage: Boolean
        get() = true

    override fun enterTestPage(pageManager: PageManager) {
        status = Status.RUNNING

        val builder = AlertDialog.Builder(pageManager.context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        val dialog = builder
            .setCancelable(true)
            .setView(R.layout.exit_game_page)
            .setNegativeButton("完成测试") { dialogInterface: DialogInterface, i: Int ->
                userConfirmed = 0
                dialogInterface.dismiss()
            }.setPositiveButton("关闭") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
            .create()

        dialog.show()

        // The view passed to setView is only attached once the dialog is shown, so lookups into it
        // must come after show().
        val content: TextView = dialog.findViewById(R.id.content)
        content.text =
                """
请先确保已经进入游戏页面，选服页、游戏内都可以
1. 点击'游戏自身退出框测试用例'，然后测试面板会关闭，点击返回键，确保弹出游戏自带的退出对话框
2. 重新打开测试面板，点击'渠道退出框测试用例'，然后测试面板会关闭，点击返回键，确保弹出渠道模拟的退出对话框
3. 重新打开测试面板，点击'完成测试'
                """.trimIndent()

        val gameExitCase = dialog.findViewById<Button>(R.id.game_exit)
        gameExitCase.setOnClickListener {
            // 0 selects the game's own exit dialog mode, per the toast; the channel button below
            // sets 1.
            CheckerRealChannel.exitType = 0
            ToastUtils.showLongToast(CheckerRealChannel.mainActivity, "当前选择了'游戏自身退出框'模式，请按返回键退出游戏进行确认")
            pageManager.clearAndFinish()
            dialog.dismiss()
        }

        val channelExitCase = dialog.findViewById<Button>(R.id.channel_exit)
        channelExitCase.setOnClickListener {
            CheckerRealChannel.exitType = 1
            ToastUtils.showLongToast(CheckerRealChannel.mainActivity, "当前选择了'渠道退出框'模式，请按返回键退出游戏进行确认")
            pageManager.clearAndFinish()
            dialog.dismiss()
        }

        // Any dismissal, by button or cancel, refreshes the pages so the new status shows.
        dialog.setOnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        }
    }

    /**
     * -1 means unset; updateStatus treats only 0 as an exit call.
     */
    var exitInvoked = -1
        set(value) {
            field = value
            updateStatus()
        }

    var userConfirmed = -1
        set(value) {
            field = value
            updateStatus()
        }

    private fun updateStatus() {
        if (status != Status.RUNNING) {
            return
        }

        failureReason = ""
        // Example: pressing the finish button while exitInvoked is still -1 fails the case, and
        // since status is then not RUNNING, later setter calls change nothing until enterTestPage
        // runs again.
        if (exitInvoked != 0) {
            status = Status.FAILED
            // Status is already FAILED, so the updateStatus this setter triggers returns at once;
            // resetting before changing status would recurse without end.
            userConfirmed = -1
            failureReason += "未检测到调用退出游戏接口"
        } else if (userConfirmed == 0) {
            status = Status.PASSED
        }
    }
}
