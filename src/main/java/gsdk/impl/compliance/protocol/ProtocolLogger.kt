/*
 * Writes protocol debug messages under one log tag, prefixed by their own tag.
 */
package gsdk.impl.compliance.protocol

import android.util.Log

object ProtocolLogger {
    fun log(tag: String, message: String) {
        Log.d("gsdk_protocol", "$tag: $message")
    }
}
