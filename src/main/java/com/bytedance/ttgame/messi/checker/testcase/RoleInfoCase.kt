/*
 * Checks that each of the four role-info report interfaces was called, with the counters written
 * from outside and judged only when the tester confirms. Each setter keeps the case RUNNING unless
 * it has already passed. enterTestPage lists the four steps and marks those whose value is 0, and
 * its confirm button runs finishText to set PASSED or FAILED. A pass closes the dialog, while a
 * failure swaps the list for the reason.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager
import java.io.Serializable

class RoleInfoCase : AbsCheckCase(), Serializable {

    override val name: String = "上报角色信息"

    override val priority: Priority = Priority.P1

    // -1 means the interface has not been called yet
    var createRole: Int = -1
        set(value) {
            field = value
            // finishText treats only -1 as not called, so any other value counts as called, but
            // the dialog marks a step only when its value is 0; the same holds for the three
            // counters below.
            updateStatus()
        }

    var roleLevelUp: Int = -1
        set(value) {
            field = value
            updateStatus()
        }

    var enterGameUpload: Int = -1
        set(value) {
            field = value
            updateStatus()
        }

    var roleExit: Int = -1
        set(value) {
            field = value
            updateStatus()
        }

    override val des: String
        get() = "部分渠道要求上传角色信息，否则一些与渠道互动的功能将会受到影响。相关必接接口: \n1. Unity接口: CreateNewRoleUpload, RoleLevelUpload, EnterGameUpload, RoleExitUpload\n2. Unity New接口: CreateNewRoleUpload, RoleLevelUpload, EnterGameUpload, RoleExitUpload\n3. Native接口: createNewRole, roleLevelUp, enterGame, roleExit"

    override val useUrl: String = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#34-%E5%88%9B%E5%BB%BA%E8%A7%92%E8%89%B2-%E5%BF%85%E6%8E%A5"

    override val howToTest: String = "依次在游戏中跑一遍触发以下每个接口的场景，每次触发时，都会有弹框提示，确保传递的数据符合预期。\n" +
            "1.创建角色信息\n" +
            "2.角色升级\n" +
            "3.进入游戏上报角色信息\n" +
            "4.角色退出\n" +
            "测试完毕后，点击完成测试"

    override val shouldEnterTestPage: Boolean = true

    override fun enterTestPage(pageManager: PageManager) {
        // This is set unconditionally, so reopening a passed case puts it back to RUNNING until
        // confirm is pressed again.
        status = Status.RUNNING
        val dialog = AlertDialog.Builder(
            pageManager.context,
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        ).setCancelable(true)
            .setView(R.layout.role_info_page).setPositiveButton("关闭") { di, _ ->
                di.dismiss()
            }.create()
        dialog.show()
        val view = dialog.findViewById<View>(R.id.content) as TextView
        // The list is a snapshot taken when the dialog opens, so calls that arrive while it is
        // open appear only after it is reopened.
        var contentText = "依次在游戏中跑一遍触发以下每个接口的场景，每次触发时，都会有弹框提示，确保传递的数据符合预期。\n\n"
        contentText += "1.创建角色信息"
        contentText += if (createRole == 0) " (已检测到调用)" else ""
        contentText += "\n"
        contentText += "2.角色升级"
        contentText += if (roleLevelUp == 0) " (已检测到调用)" else ""
        contentText += "\n"
        contentText += "3.进入游戏上报角色信息"
        contentText += if (enterGameUpload == 0) " (已检测到调用)" else ""
        contentText += "\n"
        contentText += "4.角色退出"
        contentText += if (roleExit == 0) " (已检测到调用)" else ""
        contentText += "\n\n"
        contentText += "测试完毕后，点击完成测试"

        view.text = contentText

        val statusView = dialog.findViewById<View>(R.id.status) as TextView
        val confirmBtn = dialog.findViewById<View>(R.id.user_confirmed) as Button
        // On failure the dialog stays open and shows only the reason, and the tester closes it
        // with the close button.
        confirmBtn.setOnClickListener {
            finishText()
            if (isPassed) {
                dialog.dismiss()
            } else {
                statusView.text = "测试不通过，失败原因：\n\n${failureReason}"
                view.visibility = View.GONE
                confirmBtn.visibility = View.GONE
            }
        }
        dialog.setOnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        }
    }

    private fun updateStatus() {
        // Once the case has passed, later reports leave it alone; otherwise the case stays RUNNING
        // and finishText gives the verdict.
        if (isPassed) {
            return
        }
        status = Status.RUNNING
    }

    private fun finishText() {
        // Starts from PASSED with empty text, and each counter still at -1 appends its label and
        // sets FAILED.
        status = Status.PASSED
        failureReason = ""
        if (createRole == -1) {
            failureReason += "创建角色接口，"
            status = Status.FAILED
        }

        if (roleLevelUp == -1) {
            failureReason += "角色升级接口，"
            status = Status.FAILED
        }

        if (enterGameUpload == -1) {
            failureReason += "进入游戏上报接口，"
            status = Status.FAILED
        }

        if (roleExit == -1) {
            failureReason += "角色退出接口"
            status = Status.FAILED
        }
        // For example, with roleLevelUp and roleExit at -1 the text becomes 未检测到调用角色升级接口，角色退出接口,
        // and with only roleLevelUp missing it ends in a full-width comma, which is then stripped.
        if (failureReason.isNotEmpty()) {
            failureReason = "未检测到调用$failureReason"
            // drop the trailing separator
            failureReason = failureReason.removeSuffix("，")
        }
    }
}
