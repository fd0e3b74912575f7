/*
 * Holds one globally readable check session, replaced only through beginCheckSession.
 */
package com.bytedance.ttgame.messi.checker

object CheckManager {

    var runningSession: CheckSession? = null
        private set

    fun beginCheckSession(session: CheckSession) {
        runningSession = session
    }

}
