/*
 * Tracks the login check: enterTestPage marks the case RUNNING and shows a dialog that sends the
 * tester back to the game to log in. Three flags record whether onNewIntent, onRestart and
 * onActivityResult were seen; each setter recomputes status, which passes only when all three are
 * true.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager
import java.io.Serializable

class LoginCase : AbsCheckCase(), Serializable {
    override val name: String
        get() = "登陆接口"
    override val des: String
        get() = "检查登陆接口接入是否符合预期"
    override val priority: Priority
        get() = Priority.P0
    override val useUrl: String
        get() = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#31-%E7%94%9F%E5%91%BD%E5%91%A8%E6%9C%9F%E6%8E%A5%E5%8F%A3%E4%BE%9D%E7%84%B6%E9%9C%80%E8%A6%81%E9%80%9A%E8%BF%87native%E6%96%B9%E5%BC%8F%E8%BF%9B%E8%A1%8C%E7%9A%84%E6%8E%A5%E5%85%A5%E5%BF%85%E6%8E%A5"
    override val howToTest: String
        get() = "1. 完成gsdk侧的登陆，该用例即可检测全渠道的登陆功能是否接入正确\n" +
                "\n" +
                "  需要留意的点：华为、应用宝等渠道，依赖游戏主页面Activity的生命周期回调: " +

                "\n" + "    a. 需要确保RocketCn#onNewIntent接口有被接入"  +

                "\n" + "    b. 需要确保RocketCn#onRestart接口有被接入" +

                "\n" + "    c. 需要确保RocketCn#onActivityResult接口有被接入"
    override val shouldEnterTestPage: Boolean
        get() = true

    override fun enterTestPage(pageManager: PageManager) {
        status = Status.RUNNING
        // There is no finish button here; the result comes only from the flag setters.
        val dialog = AlertDialog.Builder(pageManager.context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setCancelable(true)
            .setView(R.layout.dialog_login_case)
            .setPositiveButton("关闭") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
            .create()
        dialog.show()

        // Lookups follow show(), when the setView layout is attached.
        val content = dialog.findViewById<TextView>(R.id.content)
        content.text = "完成gsdk登录后，该用例即可自动完成"

        val btnToLogin = dialog.findViewById<Button>(R.id.btn_to_login)
        // Closes the whole panel so the tester can log in inside the game.
        btnToLogin.setOnClickListener {
            pageManager.clearAndFinish()
            dialog.dismiss()
        }


        // Any dismissal refreshes the pages so a status changed by the flags is shown.
        dialog.setOnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        }
    }

    /**
     * Each setter runs updateStatus, so setting one flag while the others are still false marks
     * the case FAILED until the rest arrive.
     */
    var onNewIntentYes: Boolean = false
        set(value) {
            field = value
            updateStatus()
        }
    var onRestartYes: Boolean = false
        set(value) {
            field = value
            updateStatus()
        }
    var onActivityResultYes: Boolean = false
        set(value) {
            field = value
            updateStatus()
        }

    private fun updateStatus() {
        // Unlike ExitGameCase, this is recomputed on every flag change, whether or not the case is
        // RUNNING.
        status = if (onNewIntentYes && onRestartYes && onActivityResultYes) Status.PASSED else Status.FAILED
        failureReason = ""
        if (status == Status.FAILED) {
            if (!onNewIntentYes) {
                failureReason += "onNewIntent接口，"
            }
            if (!onRestartYes) {
                failureReason += "onRestart接口，"
            }
            if (!onActivityResultYes) {
                failureReason += "onActivityResult接口，"
            }
            // Example: with only onNewIntentYes true, the text becomes
            // 未检测到调用onRestart接口，onActivityResult接口， and the substring drops the final full-width
            // comma, which is one char.
            if (failureReason.isNotEmpty()) {
                failureReason = "未检测到调用" + failureReason
                // drop the trailing separator
                failureReason = failureReason.substring(0, failureReason.length - 1)
            }
        }
    }

}
