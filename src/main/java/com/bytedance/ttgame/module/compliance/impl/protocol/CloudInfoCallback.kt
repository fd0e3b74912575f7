/*
 * Adapts the cloud service's asynchronous reply into the compliance module's ICallback for
 * protocol addresses. Both the success and failure paths log the raw account-side data, switch to
 * the activity's UI thread, and copy its privacy-policy and user-agreement URLs into a new
 * compliance ProtocolAddressData passed to callback.onSuccess. ProtocolService.protocolAddress
 * creates it when the cloud config has not loaded yet.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData as AccountProtocolAddressData

import gsdk.impl.compliance.protocol.ProtocolLogger

class CloudInfoCallback internal constructor(
        private val activity: Activity?,
        private val callback: ICallback<ProtocolAddressData>?)
    : ICloudServiceCallback<AccountProtocolAddressData> {


    override fun onSuccess(protocolAddressData: AccountProtocolAddressData?) {
        handleSuccess(protocolAddressData)
    }

    override fun onFailed(protocolAddressData: AccountProtocolAddressData?) {
        handleFailure(protocolAddressData)
    }

    fun handleSuccess(protocolAddressData: AccountProtocolAddressData?) {
        ProtocolLogger.log("ProtocolService", "protocol: $protocolAddressData")
        // The mapping and the caller's callback both run inside the block posted to the UI thread,
        // not on the thread that delivered the cloud result.
        activity!!.runOnUiThread { deliverSuccess(callback, protocolAddressData) }
    }

    private fun deliverSuccess(callback: ICallback<ProtocolAddressData>?, data: AccountProtocolAddressData?) {
        callback!!
        data!!
        val privacyPolicyUrl = data.privacyPolicy
        val userProtocolUrl = data.userAgreementUrl
        // The privacy-policy URL is the first constructor argument and the user-agreement URL is
        // the second.
        val protocolData = ProtocolAddressData(privacyPolicyUrl, userProtocolUrl)
        callback.onSuccess(protocolData)
    }

    fun handleFailure(protocolAddressData: AccountProtocolAddressData?) {
        ProtocolLogger.log("ProtocolService", "protocol: $protocolAddressData")
        activity!!.runOnUiThread { deliverFailure(callback, protocolAddressData) }
    }

    // Failure also reports success with whatever addresses the cloud data holds.
    private fun deliverFailure(callback: ICallback<ProtocolAddressData>?, data: AccountProtocolAddressData?) {
        callback!!
        data!!
        val privacyPolicyUrl = data.privacyPolicy
        val userProtocolUrl = data.userAgreementUrl
        val protocolData = ProtocolAddressData(privacyPolicyUrl, userProtocolUrl)
        callback.onSuccess(protocolData)
    }
}
