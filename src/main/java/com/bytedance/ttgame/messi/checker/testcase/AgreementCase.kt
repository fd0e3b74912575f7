/*
 * Manual check of the channel's privacy policy and user agreement: the dialog only shows
 * howToTest, and the tester records the verdict with one of two buttons.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager

import java.io.Serializable

/**
 * 外渠隐私政策和用户协议
 */
class AgreementCase : AbsCheckCase(), Serializable {
    override val name: String
        get() = "外渠隐私政策和用户协议"

    override val priority: Priority
        get() = Priority.P0

    override val des: String
        get() = "检查协议拉起是否符合预期，相关必接接口: \n1. Unity接口: SdkChannelGeneral\n2. Unity New接口: ChannelGeneral\n3. Native接口: channelGeneralAction"

    override val howToTest: String
        get() = "此用例暂不支持测试，请RD手动确认代码中是否已正确接入"

    override val shouldEnterTestPage: Boolean
        get() = true

    override fun enterTestPage(pageManager: PageManager) {
        // Set before the dialog is shown. Dismissing by cancel leaves the case RUNNING, because
        // only the two buttons set a final status.
        status = Status.RUNNING
        val builder = AlertDialog.Builder(
            pageManager.context,
            android.R.style.Theme_DeviceDefault_Dialog_Alert
        )
        // The negative button fails the case and uses its own label as failureReason; the positive
        // button passes the case.
        val dialog = builder.setCancelable(true).setView(
            R.layout.dialog_agreement_case
        ).setNegativeButton(
            "确认失败"
        ) { d: DialogInterface, _: Int ->
            failureReason = "确认失败"
            status = Status.FAILED
            d.dismiss()
        }.setPositiveButton(
            "测试通过"
        ) { d: DialogInterface , _: Int ->
            status = Status.PASSED
            d.dismiss()
        }
            .create()
        dialog.show()
        // Looked up after show(), since the dialog inflates its custom view only when it is shown.
        val content = dialog.findViewById<View>(R.id.content) as TextView
        content.text = howToTest
        // Every dismissal, including cancel, refreshes and updates the PageManager pages after any
        // verdict has been stored.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            pageManager.refreshAllPages()
            pageManager.update()
        })
    }

    override val useUrl: String
        get() = "https://docs.example/doc/MainlandChina/Unity/CoreModules/MessiMulti-ChannelDistribution/UnityOld#31-%E7%94%9F%E5%91%BD%E5%91%A8%E6%9C%9F%E6%8E%A5%E5%8F%A3%E4%BE%9D%E7%84%B6%E9%9C%80%E8%A6%81%E9%80%9A%E8%BF%87native%E6%96%B9%E5%BC%8F%E8%BF%9B%E8%A1%8C%E7%9A%84%E6%8E%A5%E5%85%A5%E5%BF%85%E6%8E%A5"
}
