/*
 * Callback contract for per-file progress with byte totals and speed, plus one final summary of
 * outcome counts.
 */
package com.valtaza.ab.download

interface DownloadListener {
    fun onProgress(state: Int, downloaded: Int, total: Int, downloadedBytes: Long, totalBytes: Long, speed: Long)
    fun onComplete(isCanceled: Boolean, total: Int, countComplete: Int, countError: Int, countSkip: Int, countRetry: Int, duration: Long)
}
