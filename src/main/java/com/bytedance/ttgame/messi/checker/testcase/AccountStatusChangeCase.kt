/*
 * Checks that the game handles a channel-initiated logout. enterTestPage marks the case running,
 * then records in staticCheck whether CheckerRealChannel has an account-change callback
 * registered. The staticCheck setter runs updateStatus, which fails the case at once when the
 * callback is missing. In that case a close-only dialog shows the failure reason; otherwise the
 * tester can trigger a real logout and then judge the result by hand. Closing either dialog
 * refreshes the PageManager pages.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bytedance.ttgame.messi.checker.CheckerRealChannel
import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager
import com.bytedance.ttgame.messi.checker.utils.ToastUtils
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

import java.io.Serializable

/**
 * 账号状态变化结果监听
 */
class AccountStatusChangeCase : AbsCheckCase(), Serializable {
    /**
     * -1 until enterTestPage runs, 0 when the callback is registered, 1 when it is missing; every
     * assignment reruns updateStatus.
     */
    var staticCheck = -1
        set(value) {
            field = value
            updateStatus()
        }

    override val name: String
        get() = "渠道主动通知logout和切换帐号结果监听"

    override val priority: Priority
        get() = Priority.P0

    override val des: String
        get() = "相关必接接口: \n1. Unity接口：RegisterAccountStatusChangedListener\n2. Unity New接口：RegisterAccountStatusChangedListener\n3. Native接口：onAccountStatusChangedListener"

    override val howToTest: String
        get() = "1. 点击'开始测试'按钮，进入测试页面\n2. 在测试页面，按照提示操作，确认游戏的处理方式符合预期"

    override val shouldEnterTestPage: Boolean
        get() = true

    override fun enterTestPage(pageManager: PageManager) {
        // This must come before the staticCheck assignment below. updateStatus only acts while the
        // status is RUNNING, so otherwise a missing callback would not fail the case.
        status = Status.RUNNING
        val builder = AlertDialog.Builder(
            pageManager.context,
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        )
        if (CheckerRealChannel.accountChangeCallBack != null) {
            staticCheck = 0
        } else {
            staticCheck = 1
        }
        val dialog: AlertDialog
        // staticCheck is 1 here only after updateStatus has set FAILED, so this dialog shows that
        // failure reason.
        if (staticCheck == 1) {
            dialog = builder.setCancelable(true).setView(
                R.layout.account_status_change_page
            ).setPositiveButton(
                "关闭"
            ) { d: DialogInterface, _: Int ->
                d.dismiss()
            }
                .create().apply {
                    show()
                    val content = findViewById<View>(R.id.content) as TextView
                    val sim_logout_btn = findViewById<View>(R.id.sim_logout) as Button
                    // No logout simulation is offered when there is no callback to receive it.
                    sim_logout_btn.visibility = View.GONE
                    content.text = (failureReason)
                }
        } else {
            dialog = builder.setCancelable(true).setView(
                R.layout.account_status_change_page
            ).setNegativeButton(
                "符合预期"
            ) { d: DialogInterface, _: Int ->
                status = Status.PASSED
                d.dismiss()
            }.setNeutralButton(
                "不符合预期"
            ) { d: DialogInterface, _: Int ->
                status = Status.FAILED
                failureReason = "不符合预期"
                d.dismiss()
            }.setPositiveButton(
                "关闭"
            ) { d: DialogInterface, _: Int ->
                d.dismiss()
            }
                .create().apply {
                    show()
                    val content = findViewById<View>(R.id.content) as TextView
                    content.text =
                        "请先完成登录游戏服，再打开此测试面板：\n1. 点击退出账号测试\n2. 关闭测试面板，确认游戏退出当前的游戏服，回到选服页面，且无法看到服务器列表，需要玩家再次登陆gsdk\n3. 重新打开测试面板，点击是否符合预期\n"
                    val sim_logout_btn = findViewById<View>(R.id.sim_logout) as Button
                    // Finishes the checker pages and dismisses this dialog first, then waits 500
                    // ms before calling logout on CheckerRealChannel.mainActivity.
                    sim_logout_btn.setOnClickListener {
                        pageManager.clearAndFinish()
                        dismiss()
                        // Handler() binds to the looper of the thread running the click listener,
                        // which is the UI thread.
                        val handler = Handler()
                        handler.postDelayed(
                            {
                                RocketCn
                                    .getInstance()
                                    .logout(CheckerRealChannel.mainActivity,
                                        object : IAccountCallback<UserInfoResult> {
                                            override fun onSuccess(result: UserInfoResult?) {
                                                // On a successful logout, the registered callback's
                                                // onLogout is invoked directly to stand in for the
                                                // channel's notification; a failure is only logged.
                                                CheckerRealChannel.accountChangeCallBack?.onLogout()
                                                ToastUtils.showToast(CheckerRealChannel.mainActivity,
                                                    "已经成功触发渠道账号logout回调，请确认此时已经退出游戏服，回到选服页面，引导用户重新登陆")
                                            }

                                            override fun onFailed(result: UserInfoResult?) {
                                                Log.d(CheckerRealChannel.T, "logout onfail")
                                            }
                                        })

                            }, 500)
                    }
                }
        }
        // Runs on every dismissal, whether by a button, by cancel or by the logout button; only
        // the two verdict buttons change the status.
        dialog.setOnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        }
    }

    /**
     * Turns a missing callback into an immediate failure, but only while the case is running;
     * staticCheck 0 or -1 changes nothing.
     */
    private fun updateStatus() {
        if (status != Status.RUNNING) {
            return
        }
        if (staticCheck == 1) {
            status = Status.FAILED
            failureReason = "静态检测出错，没有注册必要的回调"
        }
    }

    override val useUrl: String
        get() = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#32-%E6%B8%A0%E9%81%93%E4%B8%BB%E5%8A%A8%E9%80%9A%E7%9F%A5logout%E5%92%8C%E5%88%87%E6%8D%A2%E5%B8%90%E5%8F%B7%E7%BB%93%E6%9E%9C%E7%9B%91%E5%90%AC%E5%BF%85%E6%8E%A5"
}
