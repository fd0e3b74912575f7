/*
 * Starts the protocol panel over the given activity and passes the caller's extras on unchanged;
 * with no activity it only logs and returns.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class ProtocolPanelLauncher {
    companion object {
        /** Opens the protocol panel with the given extras over the activity. */
        fun openPanel(activity: Activity?, extras: Bundle) {
            if (activity == null) {
                ProtocolLogger.log("ProtocolPanelLauncher", "openPanel: no activity")
                return
            }
            val intent = Intent(activity, ProtocolPanelActivity::class.java)
            // The extras carry what the panel reads, such as its protocol list and its close-event
            // flag.
            intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }
}
