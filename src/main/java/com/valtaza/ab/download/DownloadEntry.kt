/*
 * Holds the mutable bookkeeping each download entry carries: skip flag, retry count, state,
 * failure cause, CDN index and timing. The caller calls start() before downloading, then end() to
 * record bytes and elapsed time, then success() or fail(). downloadDuration and passedTime read
 * the timing those calls left.
 */
package com.valtaza.ab.download

abstract class DownloadEntry : IDownloadEntry {
    var skip: Boolean = false
    var retryTimes: Int = 0 //重试次数
    var state: ABDownloadState = ABDownloadState.Wait
    @Transient var realCause: Exception? = null // not read from the task list JSON
    /**
     * Strictly under 1 MiB: 1048575 bytes counts as tiny, 1048576 does not.
     */
    val isTinyFile: Boolean get() {return (size < (1024 * 1024))}
    var downloadContentLength = 0L
    // 从0开始,0表示原始CDN, 1表示第一个备CDN, 2表示第二个备CDN
    private var myCdnIndex = 0
    fun switchCdn() { myCdnIndex++ }
    val cdnIndex: Int get() = myCdnIndex

    // 开始下载前调用
    private var myStartAt: Long = 0
    fun start() { myStartAt = System.currentTimeMillis() }
    /**
     * Returns -1 when start() was never called.
     */
    fun passedTime(): Long { if(myStartAt==0L) return -1; return System.currentTimeMillis()-myStartAt  }


    // 让当前Entry结束运行
    private var myDuration: Long = 0
    fun end(totalLength: Long) {
        downloadContentLength = totalLength
        myDuration = System.currentTimeMillis()-myStartAt
    }

    fun fail(error: Exception?) {
        realCause = error
        state = ABDownloadState.Error
    }
    fun success() { state = ABDownloadState.Complete}

    val downloadDuration: Float
        get() {
            return myDuration/1000f
        }
}
