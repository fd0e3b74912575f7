package com.bytedance.ttgame.module.compliance.impl.protocol

/**
 * Posted on the EventBus by the protocol screens: type 4 when the panel closes (result code 19
 * when the user closed it), type 6 with the user's answer to the license update.
 */
class ProtocolManageEvent(
        private val eventType: Int,
        private val result: Result? = null,
        val hasAgreed: Boolean = false) {

    fun getEventType(): Int = eventType

    fun getResult(): Result? = result

    class Result(val resultCode: Int)
}
