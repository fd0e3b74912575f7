/*
 * Implements the compliance protocol API: it opens the user-agreement and privacy panels, tracks
 * whether a protocol update is pending, runs the license-update guide, resolves protocol URLs and
 * records consent. Panel and guide calls store the caller's callbacks in fields and register the
 * service on the default EventBus. onEvent later answers those callbacks from ProtocolManageEvent
 * and unregisters once neither the panel-close nor the license-update callback is waiting. Update
 * state lives in the "updateType" shared preference: any nonzero value marks an update as pending,
 * and setUserHasAgreedProtocolsUpdate resets it to 0. Every overridden API method brackets its
 * work with moduleApiMonitor enter and exit calls, including its early return and the exceptions
 * protocolAddress throws itself.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity
import com.bytedance.ttgame.module.compliance.impl.protocol.utils.ConsentService
import com.bytedance.ttgame.module.firebase.api.IFirebaseService
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService

import gsdk.impl.compliance.protocol.ProtocolEventReporter
import gsdk.impl.compliance.protocol.ProtocolLogger
import gsdk.impl.compliance.protocol.ProtocolPanelLauncher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ProtocolService : IProtocolService {

    /**
     * Each API method below records an enter event on entry and a matching exit event before
     * returning or throwing. Both events carry the module, interface, class, method name,
     * parameter types and return type.
     */
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Fallback for the "protocol_from" intent extra. Because it is 0, a missing extra never equals
     * UPDATE.
     */
    private var DEFAULT = 0

    /**
     * GAME is the default "opt_type" copied from the caller's intent. USERCENTER is the fixed
     * "opt_type" of the privacy panel. UPDATE is the "protocol_from" value that marks a launch
     * from the update flow.
     */
    private val GAME = 1
    private val USERCENTER = 2
    private val UPDATE = 3

    /**
     * Only one panel-close listener is held. A later openProtocolPanel or openPrivacyPanel call
     * replaces it, and onEvent clears it after the first type 4 event.
     */
    private var closeOpenPanelCallback: IProtocolPanelCallback? = null

    /**
     * Written by setOpenPrivacyPanel and reset to false each time the license-update callback is
     * answered. Volatile makes each write visible to other threads at once.
     */
    @Volatile
    private var openPrivacyPanel = false

    /**
     * Pending answer for showLicenseUpdateGuide. It is set before the update check and nulled once
     * answered, so each stored callback is answered at most once.
     */
    private var iLicenseUpdateCallback: ICallback<Boolean>? = null


    /**
     * Receives ProtocolManageEvent from the default EventBus only while the service is registered.
     * A null event, and any type other than 4 or 6, is ignored.
     */
    @Subscribe
    fun onEvent(protocolManageEvent: ProtocolManageEvent?) {
        if (protocolManageEvent == null) {
            return
        }
        when (protocolManageEvent.getEventType()) {
            4 -> {
                if (closeOpenPanelCallback == null) {
                    return
                }

                // A type 4 event must carry a result, since getResult() is dereferenced with !!.
                // Only result code 19 calls OnPanelClosedByUser, but the listener is cleared for
                // any code, so one open call gets at most one close notification.
                ProtocolLogger.log("protocol", "onEvent: " + protocolManageEvent.getResult()!!.resultCode + " ")
                if (protocolManageEvent.getResult()!!.resultCode == 19) {
                    closeOpenPanelCallback?.OnPanelClosedByUser()
                }
                closeOpenPanelCallback = null
            }
            6 -> {
                if (iLicenseUpdateCallback == null) {
                    return
                }

                // Type 6 passes the event's hasAgreed flag to the waiting callback. For example,
                // hasAgreed false reaches the caller as onSuccess(false), not onFailed.
                openPrivacyPanel = false
                iLicenseUpdateCallback!!.onSuccess(protocolManageEvent.hasAgreed)
                iLicenseUpdateCallback = null
                // A panel still waiting for its close event keeps the service registered.
                if (closeOpenPanelCallback == null) EventBus.getDefault().unregister(this)
            }
            else -> {
            }
        }
    }

    /**
     * Opens the user-agreement panel through ProtocolPanelLauncher, using a Bundle built from the
     * calling activity's intent. The listener is kept so onEvent can report when the user closes
     * the panel.
     */
    override fun openProtocolPanel(activity: Activity?, closeOpenPanelCallback: IProtocolPanelCallback?) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"), "void")
        // Registers only when not already registered, because EventBus rejects a second register
        // call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.closeOpenPanelCallback = closeOpenPanelCallback
        val activityIntent = activity?.intent
        val extras = Bundle()
        // Without an intent (for example, a null activity), opt_type and is_need_back are left out
        // of the extras entirely rather than set to defaults.
        if (activityIntent != null) {
            extras.putInt("opt_type", activityIntent.getIntExtra("opt_type", GAME))
            extras.putBoolean("is_need_back", activityIntent.getBooleanExtra("is_need_back", false))
        }
        // If the intent carries "protocol_info", that list is used and protocol_from_game is
        // false. Otherwise the list comes from getProtocolData, possibly null, and
        // protocol_from_game is true.
        if (activityIntent?.getSerializableExtra("protocol_info") != null) {
            extras.putSerializable("protocol_info", activityIntent.getSerializableExtra("protocol_info"))
            extras.putBoolean("protocol_from_game", false)
        } else {
            extras.putSerializable("protocol_info", getProtocolData())
            extras.putBoolean("protocol_from_game", true)
        }
        // Example: an intent with protocol_from = 3 and a protocol_info list yields extras with
        // that list, protocol_from_game false and protocol_from_update true. If protocol_from is
        // missing, DEFAULT 0 never matches 3 and no update flag is set.
        if (activityIntent != null && activityIntent.getIntExtra("protocol_from", DEFAULT) == UPDATE) {
            if (activityIntent != null && activityIntent.getSerializableExtra("protocol_info") != null) extras.putSerializable("protocol_info", activityIntent.getSerializableExtra("protocol_info"))
            extras.putBoolean("is_open_protocol_panel", true)
            extras.putBoolean("protocol_from_update", true)
            ProtocolLogger.log("ProtocolService", "openProtocolPanel: PROTOCOL_FROM_GAME")
        }
        if (activityIntent != null && activityIntent.getBooleanExtra("protocol_from_usercenter", false)) {
            extras.putBoolean("protocol_from_usercenter", true)
        }
        // This is set after every branch, so the panel is always opened with
        // is_open_protocol_panel true. is_need_close_event is true only when a listener was
        // passed.
        extras.putBoolean("is_open_protocol_panel", true)
        extras.putBoolean("is_need_close_event", closeOpenPanelCallback != null)
        ProtocolLogger.log("ProtocolService", "openProtocolPanel: PROTOCOL_DEFAULT")
        ProtocolPanelLauncher.openPanel(activity, extras)
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"), "void")
    }

    /**
     * Opens the privacy-policy panel. Unlike openProtocolPanel, the list always comes from
     * getPrivateData, protocol_from_game is always true and opt_type is fixed to USERCENTER. Only
     * is_need_back is read from the caller's intent, defaulting to false.
     */
    override fun openPrivacyPanel(activity: Activity?, closeOpenPanelCallback: IProtocolPanelCallback?) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"), "void")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.closeOpenPanelCallback = closeOpenPanelCallback
        val activityIntent = activity?.intent
        val extras = Bundle()


        extras.putSerializable("protocol_info", getPrivateData())
        extras.putBoolean("is_open_protocol_panel", true)
        extras.putBoolean("protocol_from_game", true)
        // GSDKopt_type,当前的请求类型 1:用户协议 2:隐私政策
        extras.putInt("opt_type", USERCENTER)
        extras.putBoolean("is_need_back", activityIntent?.getBooleanExtra("is_need_back", false) ?: false)
        ProtocolLogger.log("ProtocolService", "openProtocolPanel: PROTOCOL_DEFAULT")

        extras.putBoolean("is_need_close_event", closeOpenPanelCallback != null)
        ProtocolPanelLauncher.openPanel(activity, extras)
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"), "void")
    }

    /**
     * Convenience overload with no close listener. The delegated call is monitored too, so one
     * call records two nested enter/exit pairs.
     */
    override fun openProtocolPanel(activity: Activity?) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", arrayOf("android.app.Activity"), "void")
        openProtocolPanel(activity, null)
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", arrayOf("android.app.Activity"), "void")
    }

    /**
     * Reports a pending update when the "updateType" preference holds any nonzero value. The
     * fallback 0 is passed for a missing preference, which yields false.
     */
    override fun checkProtocolVersion(): Boolean {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", arrayOf(), "boolean")
        val hasUpdate = SpUtil.getSharedPreferences(
                "updateType",
                (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext,
                0) != 0

        ProtocolLogger.log("ProtocolService", "checkProtocolVersion: $hasUpdate")
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", arrayOf(), "boolean")
        return hasUpdate
    }

    /**
     * Maps the stored "updateType" value to a LicenseUpdateType by ordinal, so 0 gives the first
     * constant. The stored value must be a valid ordinal or the values() index throws. The lookup
     * runs twice, once for the log and once for the result.
     */
    override fun checkProtocolUpdateType(): LicenseUpdateType {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolUpdateType", arrayOf(), "com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType")
        val updateTypeValue = SpUtil.getSharedPreferences("updateType", (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext, 0)
        ProtocolLogger.log("ProtocolService", "checkProtocolUpdateType: " + LicenseUpdateType.values()[updateTypeValue])
        val type = LicenseUpdateType.values()[updateTypeValue]
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolUpdateType", arrayOf(), "com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType")
        return type
    }

    /**
     * Writes 0 to clear the pending update. Afterwards checkProtocolVersion returns false and
     * checkProtocolUpdateType returns the constant at ordinal 0.
     */
    override fun setUserHasAgreedProtocolsUpdate() {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", arrayOf(), "void")
        SpUtil.setSharedPreferences("updateType", 0, (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext)
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", arrayOf(), "void")
    }

    /**
     * With no activity, the callback is answered immediately with true and EventBus is not
     * touched. Otherwise the callback is wrapped in LicenseUpdateCallback and answered either now
     * or later from onEvent.
     */
    override fun showLicenseUpdateGuide(activity: Activity?, callback: ICallback<Boolean>) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        if (activity == null) {
            callback.onSuccess(true)
            moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
            return
        }

        // Registration must come before launching LicenseUpdateActivity, so that the type 6 event
        // that answers the callback can reach onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        iLicenseUpdateCallback = LicenseUpdateCallback(callback)

        val hasUpdate = SpUtil.getSharedPreferences(
                "updateType",
                (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext,
                0) != 0
        // compareTo(false) turns the flag into the report's second argument: 1 when an update is
        // pending and 0 otherwise.
        ProtocolEventReporter.reportLicenseUpdateCheck(1, hasUpdate.compareTo(false))
        if (hasUpdate) {
            // When an update is pending, the stored agreement flag in the "Login" preferences is
            // reset to false before the update screen starts. The callback then stays pending
            // until a type 6 event arrives.
            val loginPrefs = activity.applicationContext.getSharedPreferences("Login", Context.MODE_PRIVATE)
            val editor = loginPrefs.edit()
            editor.putBoolean("key_cb_agree_protocol", false)
            editor.apply()
            val intent = Intent(activity, LicenseUpdateActivity::class.java)
            val extras = Bundle()
            intent.putExtras(extras)
            activity.startActivity(intent)
        } else if (iLicenseUpdateCallback != null) {
            // With no update, the callback is answered with true at once and released, and the
            // service unregisters under the same condition that onEvent uses.
            openPrivacyPanel = false
            iLicenseUpdateCallback!!.onSuccess(true)
            iLicenseUpdateCallback = null
            if (closeOpenPanelCallback == null) EventBus.getDefault().unregister(this)
        }
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }


    /**
     * Only stores the flag. onEvent and showLicenseUpdateGuide reset it to false when they answer
     * the license-update callback.
     */
    override fun setOpenPrivacyPanel(openPrivacyPanel: Boolean) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", arrayOf("boolean"), "void")
        ProtocolLogger.log("openPrivacyPanel", "setOpenPrivacyPanel:$openPrivacyPanel")
        this.openPrivacyPanel = openPrivacyPanel
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", arrayOf("boolean"), "void")
    }

    /**
     * Resolves both protocol URLs. If the cloud config has already loaded, it reads "protocol_url"
     * and "policy_url" directly and answers on the UI thread. Otherwise CloudInfoCallback loads
     * the cloud info and answers asynchronously.
     */
    override fun protocolAddress(activity: Activity?, callback: ICallback<ProtocolAddressData>?) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val cloudService = ModuleManager.getService(ICloudService::class.java)
        if (cloudService!!.isRequestSuccess) {
            val data = ProtocolAddressData()
            val userAgreementUrl = cloudService.fetchValue("protocol_url") //获取用户协议操作
            // A missing value raises NullPointerException after the monitor exit is recorded, so
            // the enter/exit pair stays balanced even on this throw. The callback is then never
            // called.
            if (userAgreementUrl == null) {
                val e = NullPointerException("null cannot be cast to non-null type kotlin.String")
                moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
                throw e
            }
            data.userAgreementUrl = userAgreementUrl as String
            val privacyPolicy = cloudService.fetchValue("policy_url") //获取隐私协议操作
            if (privacyPolicy == null) {
                val e = NullPointerException("null cannot be cast to non-null type kotlin.String")
                moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
                throw e
            }
            data.privacyPolicy = privacyPolicy as String
            ProtocolLogger.log("ProtocolService", "protocolAddress: $data")
            // The callback runs on the activity's UI thread, the same thread CloudInfoCallback
            // uses on the asynchronous path.
            activity!!.runOnUiThread {
                callback!!.onSuccess(data)
            }
        } else {
            // On this path the method returns, and records its exit, before the callback fires.
            cloudService.loadCloudInfo(CloudInfoCallback(activity, callback))
        }
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * Records consent in four places: an event report, the "isAgreeConsent" preference, the
     * Firebase and AppsFlyer modules when they are registered, and the consent service status for
     * both policy keys.
     */
    override fun setAgreeConsent(activity: Activity?, isAgreeConsent: Boolean) {
        moduleApiMonitor.onApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setAgreeConsent", arrayOf("android.app.Activity", "boolean"), "void")
        ProtocolEventReporter.reportConsent(isAgreeConsent)
        SpUtil.setSharedPreferences(
                "isAgreeConsent",
                isAgreeConsent,
                (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext)

        /*用户同意协议后允许Firebase统计*/
        if (ModuleManager.getService(IFirebaseService::class.java) != null) {
            val firebaseService = ModuleManager.getService(IFirebaseService::class.java)
            // The same flag fills both boolean arguments of setConsent, here and for AppsFlyer
            // below.
            firebaseService?.setConsent(activity, isAgreeConsent, isAgreeConsent)
        }
        if (ModuleManager.getService(IAppsFlyerService::class.java) != null) {
            val afService = ModuleManager.getService(IAppsFlyerService::class.java)
            afService?.setConsent(activity, isAgreeConsent, isAgreeConsent)
        }

        // Agreement maps to APPROVE and refusal to REJECT, applied alike to the privacy-policy and
        // terms-of-service keys with the same source labels. Nothing is updated when
        // ConsentService.instance() is null.
        if (isAgreeConsent) {
            ConsentService.instance()?.updateConsentStatus("conditions-policy-privacy-policy", IPNSConsentService.ConsentStatus.APPROVE, "consent_box", "new_consent_status")
            ConsentService.instance()?.updateConsentStatus("conditions-policy-terms-of-service", IPNSConsentService.ConsentStatus.APPROVE, "consent_box", "new_consent_status")
        } else {
            ConsentService.instance()?.updateConsentStatus("conditions-policy-privacy-policy", IPNSConsentService.ConsentStatus.REJECT, "consent_box", "new_consent_status")
            ConsentService.instance()?.updateConsentStatus("conditions-policy-terms-of-service", IPNSConsentService.ConsentStatus.REJECT, "consent_box", "new_consent_status")
        }
        moduleApiMonitor.onApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setAgreeConsent", arrayOf("android.app.Activity", "boolean"), "void")
    }

    /**
     * Builds the one-item list that openProtocolPanel sends as "protocol_info", with its title
     * from the user-agreement string resource and its URL from the cloud service. It returns null
     * when the app context or its resources are missing, and the panel then receives a null list.
     */
    fun getProtocolData(): ArrayList<ProtocolInfo>? {
        val cloudService = ModuleManager.getService(ICloudService::class.java)
        if ((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext == null
                || (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources == null) {
            ProtocolLogger.log("ProtocolService", "getProtocolData : null")
            return null
        }
        val protocolInfo = ProtocolInfo()
        protocolInfo.protocolTitle = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources
                .getString(R.string.gsdk_account_user_agree)
        protocolInfo.protocolUrl = cloudService!!.userProtocolUrl()
        val protocolList = ArrayList<ProtocolInfo>()
        protocolList.add(protocolInfo)
        return protocolList
    }

    /**
     * Privacy counterpart of getProtocolData, used by openPrivacyPanel, with the privacy-policy
     * title and URL. Its null-case log text is the same as getProtocolData's.
     */
    fun getPrivateData(): ArrayList<ProtocolInfo>? {
        val cloudService = ModuleManager.getService(ICloudService::class.java)
        if ((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext == null
                || (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources == null) {
            ProtocolLogger.log("ProtocolService", "getProtocolData : null")
            return null
        }
        val protocolInfo = ProtocolInfo()
        protocolInfo.protocolTitle = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources
                .getString(R.string.gsdk_account_privacy_policy)
        protocolInfo.protocolUrl = cloudService!!.privatePolicyUrl()
        val protocolList = ArrayList<ProtocolInfo>()
        protocolList.add(protocolInfo)
        return protocolList
    }
}
