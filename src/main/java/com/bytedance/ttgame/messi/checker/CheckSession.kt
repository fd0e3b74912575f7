/*
 * Groups six check cases under a session timestamp and summarizes how many of them pass. The
 * secondary constructor creates fresh case instances. The no-argument primary constructor leaves
 * them uninitialized, so reading any case field after it throws until the field is set.
 * getAllCheckCases builds a new list on each call, and both pass summaries are computed from that
 * list.
 */
package com.bytedance.ttgame.messi.checker

import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase
import com.bytedance.ttgame.messi.checker.testcase.AccountStatusChangeCase
import com.bytedance.ttgame.messi.checker.testcase.AgreementCase
import com.bytedance.ttgame.messi.checker.testcase.ExitGameCase
import com.bytedance.ttgame.messi.checker.testcase.LoginCase
import com.bytedance.ttgame.messi.checker.testcase.RealNameVerifyCase
import com.bytedance.ttgame.messi.checker.testcase.RoleInfoCase
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CheckSession() : Serializable{

    /**
     * Epoch milliseconds, formatted by getSessionId; stays zero unless the secondary constructor
     * sets it.
     */
    private var mSessionId: Long = 0L

    lateinit var loginCase: LoginCase

    lateinit var accountStatusChangeCase: AccountStatusChangeCase

    lateinit var realNameVerifyCase: RealNameVerifyCase

    lateinit var exitGameCase: ExitGameCase

    lateinit var roleInfoCase: RoleInfoCase

    lateinit var agreementCase: AgreementCase

    constructor(sessionId: Long) : this() {
        mSessionId = sessionId
        loginCase = LoginCase()
        accountStatusChangeCase = AccountStatusChangeCase()
        realNameVerifyCase = RealNameVerifyCase()
        exitGameCase = ExitGameCase()
        roleInfoCase = RoleInfoCase()
        agreementCase = AgreementCase()
    }

    /**
     * The order here fixes the iteration order of both summaries; the list is new on each call, so
     * changing it doesn't affect the session.
     */
    fun getAllCheckCases(): MutableList<AbsCheckCase> {
        val result = mutableListOf<AbsCheckCase>()
        result.add(loginCase)
        result.add(realNameVerifyCase)
        result.add(accountStatusChangeCase)
        result.add(exitGameCase)
        result.add(roleInfoCase)
        result.add(agreementCase)

        return result
    }

    fun getPassedCasesPercent(): String {
        val allCase = getAllCheckCases()
        var passedCount = 0
        allCase.forEach {
            if (it.isPassed) {
                passedCount ++
            }
        }


        // For example, four passing cases out of six yields "4/6".
        return "$passedCount/${allCase.size}"
    }

    fun isPassed(): Boolean {
        // Returns false at the first failing case and skips the rest.
        getAllCheckCases().forEach() {
            if (it.isPassed.not()) {
                return false
            }
        }

        return true
    }

    fun getSessionId(): String {
        // Formats with the default locale and time zone, so the same id can read differently
        // across devices.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return dateFormat.format(Date(mSessionId))
    }

}
