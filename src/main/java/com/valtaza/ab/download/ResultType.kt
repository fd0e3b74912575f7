/*
 * Classifies a finished entry: Success if it completed on the first try, Retry if it completed
 * after retries, Failure otherwise.
 */
package com.valtaza.ab.download

enum class ResultType {
    Success,
    Retry,
    Failure,
    ;
    companion object {
        fun from(entry: DownloadEntry) = when {
            (entry.state == ABDownloadState.Complete) -> if(entry.retryTimes>0) Retry else Success
            else -> Failure
        }
    }
}
