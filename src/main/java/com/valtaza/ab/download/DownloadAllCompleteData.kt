package com.valtaza.ab.download

/**
 * Sent once when a batch completes.
 */
class DownloadAllCompleteData : TeaMessage("download_all_complete") {
    var errorCount = 0
    var retryCount = 0
    var fileCount = 0
    var downloadMinute = 0
}
