package com.valtaza.ab.download

/**
 * Counters of one network type since the last send. Field names are the event's JSON keys.
 */
class DownloadCountData : TeaMessage("download_count") {
    var download_Network_Type = 0
    var interval = 0
    var downloadMinute = 0
    var reqCount = 0
    var successCount = 0
    var retryCount = 0
    var failureCount = 0
    var successDuration = 0f
    var failureDuration = 0f
    var allByteLength = 0L
    var otherErrorCount = 0
    var _404NotFoundErrorCount = 0
    var cannotConnectHostErrorCount = 0
    var timeOutErrorCount = 0
    var invalidKeyErrorCount = 0
}
