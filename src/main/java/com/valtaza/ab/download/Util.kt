package com.valtaza.ab.download

import android.util.Log

object Util {
    /**
     * Per-connection logs are written only when the "DownloadService" tag is loggable at VERBOSE
     * (adb shell setprop log.tag.DownloadService VERBOSE).
     */
    fun isEnableDetailLog(): Boolean = Log.isLoggable("DownloadService", Log.VERBOSE)
}
