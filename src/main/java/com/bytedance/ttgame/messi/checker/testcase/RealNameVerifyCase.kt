/*
 * Tracks whether the real-name query interface was reported as called, and turns that into the
 * case's status. Each write to isVerifyInvoked runs updateStatus, which sets PASSED when the flag
 * is true, or FAILED with a reason when it is false. enterTestPage only opens a dialog that can
 * send the tester back to login, and closing it makes the PageManager refresh its pages.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager
import java.io.Serializable

class RealNameVerifyCase : AbsCheckCase(), Serializable {

    override val name: String = "实名认证"

    override val priority: Priority = Priority.P0

    /**
     * Every write re-evaluates the status, even a write of the same value, so writing false after
     * true turns a passed case back to FAILED.
     */
    var isVerifyInvoked = false
        set(value) {
            field = value
            updateStatus()
        }

    override val des: String
        get() = """
            确保防沉迷的接入适用于外渠，需要在gsdk登录后，调用: 
            1. Unity接入方式：
              1.1 SdkDeviceIsVerifedV2接口, 查询玩家是否实名
            2. Unity New接入方式：
              2.1 FetchRealNameInfo接口, 查询玩家是否实名
            3. Native接入方式: 
              3.1 isVerifyV2接口, 查询玩家是否实名
            接入请注意：
            1.请不要使用客户端返回的age做实际的业务展示，因为外渠无法获得具体的实际年龄，字节渠道使用没问题，但是外渠是不行的。
            2.请不要使用服务端返回的是否实名做业务判断，一定要使用客户端的实名接口做是否实名的判断，因为有些渠道需要从渠道sdk侧查询实名信息，而在登录阶段中，服务端实际上是没有版本采集到渠道侧的实名信息的。
        """.trimIndent()

    override val useUrl: String = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#38-%E5%AE%9E%E5%90%8D%E7%9B%B8%E5%85%B3%E5%BF%85%E6%8E%A5"

    override val howToTest: String = "完成gsdk登录后，该用例即可自动完成"

    override val shouldEnterTestPage: Boolean = true

    override fun enterTestPage(pageManager: PageManager) {
        // RUNNING lasts only while nothing is recorded; the isVerifyInvoked setter replaces it
        // with PASSED or FAILED. A call already recorded keeps the status it gave.
        if (!isVerifyInvoked) status = Status.RUNNING
        val dialog = AlertDialog.Builder(
            pageManager.context,
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        ).setCancelable(true)
            .setView(R.layout.dialog_login_case).setPositiveButton("关闭") { di, _ ->
                di.dismiss()
            }.create()
        // The views are looked up only after show, once the dialog's layout is in place, and each
        // cast throws if its id is missing from dialog_login_case.
        dialog.show()
        val view = dialog.findViewById<View>(R.id.content) as TextView
        view.text = "完成gsdk登录后，该用例即可自动完成"
        val btnToLogin = dialog.findViewById<View>(R.id.btn_to_login) as Button
        // Going to login clears the pages through clearAndFinish before dismissing, and the
        // dismiss listener below still runs refreshAllPages and update after that.
        btnToLogin.setOnClickListener {
            pageManager.clearAndFinish()
            dialog.dismiss()
        }
        // Runs whichever way the dialog closes: the close button, cancelling it, or the login
        // button.
        dialog.setOnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        }
    }

    private fun updateStatus() {
        // The reason is cleared first so repeated calls do not pile up text, and a pass leaves it
        // empty.
        failureReason = ""
        if (!isVerifyInvoked) {
            failureReason += "未检测到调用实名查询接口"
            status = Status.FAILED
            return
        }
        status = Status.PASSED
    }

}
