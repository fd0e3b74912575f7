package com.bytedance.ttgame.module.compliance.impl.protocol

import com.bytedance.ttgame.framework.module.callback.ICallback

import gsdk.impl.compliance.protocol.ProtocolLogger

/**
 * Hands the license update answer to the caller of showLicenseUpdateGuide.
 */
class LicenseUpdateCallback(private val callback: ICallback<Boolean>) : ICallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        ProtocolLogger.log("ProtocolService", "license update answered: $result")
        callback.onSuccess(result)
    }
}
