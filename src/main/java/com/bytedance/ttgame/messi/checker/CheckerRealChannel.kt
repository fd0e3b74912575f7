/*
 * Turns a channel implementation into a test harness that answers a game's channel calls with
 * simulated results and records on the running session's check cases whether the game made each
 * expected call. After any case field changes, the shared PageManager's update() is called. Login
 * drives a chain: a successful result opens FakeChannelActivity, and onActivityResultForCurrent
 * relaunches the home activity and sets its flag, as do onNewIntent and onRestart. Static state in
 * the companion object is shared. initOnHomeActivity must run before any method that reads
 * mainActivity. CheckManager.runningSession must be set before any call that reads a case.
 */
package com.bytedance.ttgame.messi.checker

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.bytedance.ttgame.channel.RealChannel
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase
import com.bytedance.ttgame.messi.checker.testcase.FakeChannelActivity
import com.bytedance.ttgame.messi.checker.ui.PageManager
import com.bytedance.ttgame.messi.checker.utils.ToastUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.json.JSONObject

class CheckerRealChannel : RealChannel() {
    /**
     * One instance serves the whole channel and is also handed to each CmdReceiver, so a panel
     * opened by broadcast shows the same case status.
     */
    val pageManager = PageManager()

    init {

        Log.d(T, "messi checker version: 1.0.0")
    }

    override fun init(
        context: Context?,
        debug: Boolean,
        appID: String?,
        cb: IChannelCallback<String>?
    ) {
        super.init(context, debug, appID, cb)
    }

    override fun initOnHomeActivity(activity: Activity, callback: IChannelCallback<String>) {
        super.initOnHomeActivity(activity, callback)
        pageManager.init(activity)
        // These statics are set here, so calling showRoleInfoDialog or onActivityResultForCurrent
        // earlier throws, because mainActivity is lateinit.
        mainActivity = activity
        mainActivityName = mainActivity.javaClass.name
        Log.d(T, "mainActivityName: $mainActivityName")

        // 注册cmd接收器
        val filter = IntentFilter("messi.checker")
        // The receiver is registered on the home activity, so commands arrive only while that
        // activity's registration stays in place.
        // From Android 13 a receiver of others' broadcasts must say so (targetSdk 34 requires it).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) activity.registerReceiver(CmdReceiver(activity, pageManager), filter, Context.RECEIVER_EXPORTED)
        else activity.registerReceiver(CmdReceiver(activity, pageManager), filter)

    }

    /**
     * A case that has already passed keeps its status, so a second login does not send it back to
     * RUNNING.
     */
    override fun login(activity: Activity, extra: String?, rawCb: IChannelCallback<String>) {
        // 重置状态
        val loginCase = CheckManager.runningSession?.loginCase!!
        if (!loginCase.isPassed) {
            loginCase.status = AbsCheckCase.Status.RUNNING
        }
        // 更新页面状态
        pageManager.update()

        // The game gets the result before any checker work runs. The real-name case is reset after
        // every result, including failures, but FakeChannelActivity opens only on code 0 while the
        // login case is not yet passed.
        val cb = object :IChannelCallback<String> {
            override fun onResult(code: Int, data: String?) {
                rawCb.onResult(code, data)

                // 登录成功后拉起模拟渠道页面
                if (code == 0) {
                    Log.d(T, "start new activity")

                    if (!loginCase.isPassed) {
                        val intent = Intent(activity, FakeChannelActivity::class.java)
                        activity.startActivityForResult(intent, FAKE_LOGIN_REQUEST_CODE)
                    }

                }

                // 重置实名认证的状态
                val realNameVerifyCase = CheckManager.runningSession?.realNameVerifyCase!!
                if (!realNameVerifyCase.isPassed) {
                    realNameVerifyCase.status = AbsCheckCase.Status.RUNNING
                    realNameVerifyCase.isVerifyInvoked = false
                }
                pageManager.update()
            }
        }

        super.login(activity, extra, cb)
    }

    /**
     * 为指定试验
     */
    fun onActivityResultForCurrent(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(T, "yes, onActivityResultForCurrent")
        val loginCase = CheckManager.runningSession?.loginCase!!

        loginCase.onActivityResultYes = true
        pageManager.update()

        // Class.forName rebuilds the home activity class from its stored name. CLEAR_TOP with
        // SINGLE_TOP brings the existing instance forward instead of creating a new one. That is
        // the situation the onNewIntent and onRestart flags below record.
        val intent = Intent(mainActivity, Class.forName(mainActivityName))
        // 拉起游戏
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainActivity.startActivity(intent)
    }

    /**
     * Setting the flag only ever sets it to true, so repeated calls have no further effect.
     */
    fun onNewIntent(activity: Activity, intent: Intent) {
        Log.d(T, "yes, onNewIntent")
        val loginCase = CheckManager.runningSession?.loginCase!!
        loginCase.onNewIntentYes = true
        pageManager.update()
    }

    fun onRestart(activity: Activity) {
        Log.d(T, "yes, onRestart")
        val loginCase = CheckManager.runningSession?.loginCase!!
        loginCase.onRestartYes = true
        pageManager.update()
    }

    /**
     * The callback is kept statically without calling super. A null argument clears it.
     */
    override fun registerAccountChangeCallback(app: Context?, callback: IChannelAccountChangeCallback?) {
        Log.d(T, "yes, registerAccountChangeCallback")
        accountChangeCallBack = callback
    }

    /**
     * The game is always told "not verified" with code 0 before the case is marked invoked. The
     * login wrapper clears isVerifyInvoked again when a case is still unpassed.
     */
    override fun isVerifyV2(context: Activity?, callback: IChannelCallback<ChannelRealNameVerifyInfo>) {
        Log.d(T, "isVerifyV2")

        val channelRealNameVerifyInfo = ChannelRealNameVerifyInfo()
        channelRealNameVerifyInfo.isVerify = false
        callback.onResult(0, channelRealNameVerifyInfo)

        val realNameVerifyCase = CheckManager.runningSession?.realNameVerifyCase!!
        realNameVerifyCase.isVerifyInvoked = true
        pageManager.update()
    }

    /**
     * This always reports success and leaves all case state unchanged.
     */
    override fun realNameVerify(activity: Activity?, type: Int, callback: IChannelCallback<ChannelRealNameVerifyInfo>) {
        Log.d(T, "realNameVerify")
        val channelRealNameVerifyInfo = ChannelRealNameVerifyInfo()
        channelRealNameVerifyInfo.isVerify = true
        callback.onResult(0, channelRealNameVerifyInfo)
    }

    /**
     * If the case has passed, the callback answers at once. Otherwise exitType chooses the path.
     * With 0, a toast is shown and the callback is answered. With any other value, only the
     * channel dialog appears and the callback is never answered. In both of those paths,
     * exitInvoked is reset to 0.
     */
    override fun exit(context: Context?, callback: IChannelCallback<String>?) {
        val exitGameCase = CheckManager.runningSession?.exitGameCase!!
        if (exitGameCase.isPassed) {
            callback!!.onResult(0, "custom dialog")
        } else {
            exitGameCase.exitInvoked = 0
            if (exitType == 0) {
                ToastUtils.showToast(context, "此时应拉起游戏自身退出框")
                callback!!.onResult(0, "custom dialog")
            } else {
                ToastUtils.showToast(context, "此时应拉起渠道退出框")
                AlertDialog.Builder(
                    context,
                    android.R.style.Theme_DeviceDefault_Dialog_Alert
                )
                    .setCancelable(true)
                    .setTitle("渠道退出确认框")
                    .setMessage("测试模拟用的退出确认框")
                    .setPositiveButton("确定") { dialog, _ ->
                        run {
                            dialog.dismiss()
                        }
                    }.create().show()
            }
        }
    }

    /**
     * Each role hook shows the dialog first and then sets its own roleInfoCase field to 0. The
     * dialog is skipped once the case has passed.
     */
    override fun enterGame(activity: Activity?, cpUploadInfo: String?) {
        val roleInfoCase = CheckManager.runningSession?.roleInfoCase!!
        showRoleInfoDialog("进入游戏上传角色信息", cpUploadInfo)
        roleInfoCase.enterGameUpload = 0
    }

    override fun createNewRole(activity: Activity?, cpUploadInfo: String?) {
        val roleInfoCase = CheckManager.runningSession?.roleInfoCase!!
        showRoleInfoDialog("创建新角色", cpUploadInfo)
        roleInfoCase.createRole = 0
    }

    override fun roleLevelUp(activity: Activity?, cpUploadInfo: String?) {
        val roleInfoCase = CheckManager.runningSession?.roleInfoCase!!
        showRoleInfoDialog("角色升级", cpUploadInfo)
        roleInfoCase.roleLevelUp = 0
    }

    override fun roleExit(activity: Activity?, cpUploadInfo: String?) {
        val roleInfoCase = CheckManager.runningSession?.roleInfoCase!!
        showRoleInfoDialog("角色退出", cpUploadInfo)
        roleInfoCase.roleExit = 0
    }

    private fun showRoleInfoDialog (title:String, cpUploadInfo: String?) {
        val roleInfoCase = CheckManager.runningSession?.roleInfoCase!!

        // 如果已经通过，不再弹框
        if (roleInfoCase.isPassed) {
            return
        }

        // Gson reads a raw Map's numbers as Double. For example, {"level":3} is shown with
        // "level": 3.0 on its own indented line.
        val msg: String = if (cpUploadInfo == null) {
            "传递的角色数据为空，不符合预期"
        } else try {
            // The upload string is parsed into a Map and printed again with pretty printing. A
            // string that is not a JSON object is reported in the dialog instead.
            gson.toJson(
                gson.fromJson(
                    cpUploadInfo,
                    Map::class.java
                )
            )
        } catch (e: JsonParseException) {
            "传递的角色数据不是JSON对象，不符合预期：\n$cpUploadInfo"
        }
        // The dialog always uses the stored home activity, not the activity passed to the role
        // hook.
        AlertDialog.Builder(
            mainActivity,
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        )
            .setCancelable(true)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton("确定") { dialog, _ ->
                run {
                    dialog.dismiss()

                }
            }
            .create()
            .show()
    }

    /**
     * If "code" is missing, optString gives "", which is ignored. Only "100" acts; every other
     * code does nothing.
     */
    fun generalAction(action: JSONObject) {
        val code = action.optString("code", "")
        if (code.isNotEmpty()) {
            if (code == "100") {
                // 显示checkPanel
                pageManager.showPanel()
            }
        }
    }

    companion object {
        var T = "messi_checker"
        var FAKE_LOGIN_REQUEST_CODE = 1001

        lateinit var mainActivity: Activity

        var mainActivityName: String = "";

        /**
         * One pretty-printing instance is shared by all role dialogs.
         */
        val gson = GsonBuilder().setPrettyPrinting().create()!!

        /**
         * The default of 0 selects the game's own exit dialog. Any other value selects the
         * simulated channel dialog.
         */
        var exitType = 0

        var accountChangeCallBack: IChannelAccountChangeCallback? = null
    }

    // 用于处理cmd命令
    open class CmdReceiver(private val activity: Activity, private val pm: PageManager) :BroadcastReceiver() {
        /**
         * Neither the intent's extras nor the context are read. Any broadcast with the
         * "messi.checker" action opens the panel.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            pm.showPanel()
        }
    }
}
