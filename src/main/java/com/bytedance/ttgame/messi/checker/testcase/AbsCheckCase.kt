/*
 * Base for a checker test case. Subclasses override the descriptive properties and enterTestPage.
 * status and failureReason carry the run result, which statusColor, isFailed, isPassed and
 * toString read back.
 */
package com.bytedance.ttgame.messi.checker.testcase

import com.bytedance.ttgame.messi.checker.R
import com.bytedance.ttgame.messi.checker.ui.PageManager

import java.io.Serializable

open class AbsCheckCase : Serializable {
    /**
     * Transient, so Java serialization of a case keeps status and failureReason but drops these
     * descriptive texts.
     */
    @Transient open val name: String = ""

    open val priority: Priority
        get() = Priority.P0

    @Transient open val des: String = ""

    @Transient open val howToTest: String = ""

    @Transient open val shouldEnterTestPage: Boolean = false

    enum class Priority {
        P0, P1
    }

    /**
     * Does nothing by default; cases whose shouldEnterTestPage is true override it.
     */
    open fun enterTestPage(pageManager: PageManager) {

    }


    open var status = Status.PENDING
    open var failureReason = ""
    @Transient open val useUrl: String = ""


    override fun toString(): String {
        return "$name($priority: $des), status: $status, failure: $failureReason"
    }

    enum class Status(val des: String) {
        PENDING("尚未执行"), RUNNING("正在执行"), PASSED("通过"), FAILED("未通过")
    }

    /**
     * Maps each status to a color resource ID, not to a resolved color value.
     */
    val statusColor: Int
        get() {
            return when (status) {
                Status.PENDING -> R.color.color_case_pending
                Status.RUNNING -> R.color.color_case_running
                Status.PASSED -> R.color.color_case_passed
                Status.FAILED -> R.color.color_case_failed
            }
        }

    val isFailed: Boolean
        get() {
            return status == Status.FAILED
        }

    val isPassed: Boolean
        get() = status == Status.PASSED
}
