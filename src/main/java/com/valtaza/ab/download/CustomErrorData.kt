package com.valtaza.ab.download

/**
 * One failing asset and the message of its error.
 */
class CustomErrorData : TeaMessage("download_error") {
    var assetKey = ""
    var errorString = ""
}
