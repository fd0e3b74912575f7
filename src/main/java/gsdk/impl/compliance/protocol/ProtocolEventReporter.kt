/*
 * Each event becomes a name plus a JSON parameter object, written together as one info log line.
 */
package gsdk.impl.compliance.protocol

import android.util.Log

import org.json.JSONObject

/**
 * The protocol module's tracking events, written to the app log.
 */
object ProtocolEventReporter {
    fun reportLicenseUpdateCheck(step: Int, hasUpdate: Int) {
        report("protocol_license_update_check", JSONObject().put("step", step).put("has_update", hasUpdate))
    }

    fun reportConsent(isAgreeConsent: Boolean) {
        // The flag is sent as 1 or 0, not as a boolean.
        report("protocol_consent", JSONObject().put("agree", if (isAgreeConsent) 1 else 0))
    }

    private fun report(event: String, params: JSONObject) {
        Log.i("gsdk_event", "$event $params")
    }
}
