/*
 * Aggregates per-download results into counters for each network type and periodically reports
 * them to StarkTeaSDK as Gson-serialized JSON, along with one-off error and completion events.
 * init must run first: it stores the Handler that drives the once-per-second run loop, starts the
 * send clock and initializes the SDK. While start has set the state to Start, run reposts itself
 * and flushes the counters whenever initInterval seconds have passed. incDownloadData feeds the
 * bucket chosen by changeNetType. stop cancels the loop, and allComplete cancels it after a final
 * flush.
 */
package com.valtaza.ab.download

import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * 数据收集
 */
class TeaReporter(private val _params: AbInitParams) : IDownloadReporter, Runnable {

    companion object {
        private const val TEA_APP_ID = 4243
        private const val TAG = "TeaReporter"
    }

    /**
     * Seconds of reporting time summed across every flush and never reset, so downloadMinute in
     * later reports is cumulative.
     */
    private var _downloadTime = 0f

    private var _netType = DownloadNetworkType.Bg_None
    /**
     * One counter bucket per network type, replaced wholesale after each flush; only the bucket
     * for _netType is updated.
     */
    private val _data = mutableMapOf<DownloadNetworkType, DownloadCountData>()

    private var _state = DownloadAllStatus.Stop

    private var _handler: Handler? = null
    private var _lastSendTime: Long = 0L
    /**
     * Hashes of asset key and message pairs already sent; flushes do not clear it, so each
     * distinct pair is reported once for the life of the reporter.
     */
    private val _collectedErrorSet = mutableSetOf<Int>()

    /**
     * Seconds since the last flush; for example, 90500 ms elapsed gives 90.5.
     */
    private val durationSinceLastSend: Float get() = (System.currentTimeMillis() - _lastSendTime) / 1000f

    init {
        // These buckets have no interval set until resetCountData runs from init.
        arrayOf(DownloadNetworkType.Bg_None, DownloadNetworkType.Bg_4G, DownloadNetworkType.Bg_Wifi).forEach {
            val newData = DownloadCountData()
            newData.download_Network_Type = it.ordinal
            _data[it] = newData
        }
    }

    // ------------------------- Public ---------------------------------------------

    fun init(handler: Handler) {
        Log.d(TAG, "[init] uid = ${_params.uid}")
        _handler = handler
        // Starting the clock here makes the first flush wait a full initInterval.
        _lastSendTime = System.currentTimeMillis()
        initTea()
        resetCountData()
    }

    private fun initTea() {
        val headers = JSONObject()
        headers.put("starkAppId", _params.appId)
        headers.put("PackageName", _params.packageName)
        headers.put("starkVersion", _params.starkVersion)


        StarkTeaSDK.getInstance().init(
            TEA_APP_ID,
            "addressable",
            _params.gameVersion, _params.uid,
            headers
        )
    }

    private fun resetCountData() {
        _data.clear()

        arrayOf(DownloadNetworkType.Bg_None, DownloadNetworkType.Bg_4G, DownloadNetworkType.Bg_Wifi).forEach {
            val newData = DownloadCountData()
            newData.interval = _params.initInterval
            newData.download_Network_Type = it.ordinal
            _data[it] = newData
        }
    }

    fun start() {
        _state = DownloadAllStatus.Start
        // Removing first keeps repeated start calls from stacking several loops on the handler.
        _handler?.removeCallbacks(this)
        _handler?.postDelayed(this, 1000)
    }

    fun allComplete(errorCount: Int, retryCount: Int, fileCount: Int, totalDuration: Float) {
        _state = DownloadAllStatus.Finish
        _handler?.removeCallbacks(this)
        // Flushes the pending counters before the completion event, so the final partial interval
        // is not lost.
        collectAll()

        val allComplete = DownloadAllCompleteData()
        allComplete.errorCount = errorCount
        allComplete.retryCount = retryCount
        allComplete.fileCount = fileCount
        // Converts seconds to rounded minutes; 150 s gives 2.5, which roundToInt makes 3.
        allComplete.downloadMinute = (totalDuration / 60f).roundToInt()
        collect(allComplete)
    }

    fun stop() {
        _state = DownloadAllStatus.Stop
        _handler?.removeCallbacks(this)
    }

    fun incDownloadData(entry: DownloadEntry) {
        val resultType = ResultType.from(entry)
        val duration = entry.downloadDuration
        val allByteLength = entry.downloadContentLength
        withData {
            when (resultType) {
                ResultType.Success -> {
                    // Successes and failures count as requests but retries do not, so collectAll
                    // skips a bucket that has only retries.
                    it.successCount++
                    it.reqCount++
                    it.successDuration += duration
                    it.allByteLength += allByteLength
                }
                ResultType.Retry -> it.retryCount++
                ResultType.Failure -> {
                    it.failureCount++
                    it.reqCount++
                    it.failureDuration += duration
                    when (getErrorType(entry.realCause)) {
                        ErrorType.Other -> it.otherErrorCount++
                        ErrorType._404NotFound -> it._404NotFoundErrorCount++
                        ErrorType.CannotConnectHost -> it.cannotConnectHostErrorCount++
                        ErrorType.TimeOut -> it.timeOutErrorCount++
                        ErrorType.InvalidKey -> it.invalidKeyErrorCount++
                        else -> {

                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Maps the failure cause to an error bucket; ServerCanceledException is counted as 404, and
     * null or any other type as Other.
     */
    private fun getErrorType(realCause: Exception?): ErrorType {
        return when (realCause) {
            is UnknownHostException -> ErrorType.CannotConnectHost
            is ServerCanceledException -> ErrorType._404NotFound
            is SocketTimeoutException -> ErrorType.TimeOut
            else -> ErrorType.Other
        }
    }

    fun incAssetKeyAndErrorString(assetKey: String, realCause: Exception) {
        // Errors without a message are dropped.
        val message = realCause.message ?: return
        // Combines both hashes into one dedup key; distinct pairs whose combined values coincide
        // are treated as already sent.
        val key = assetKey.hashCode() * 31 + message.hashCode()
        if (_collectedErrorSet.add(key)) {
            val asset = CustomErrorData()
            asset.assetKey = assetKey
            asset.errorString = message
            collect(asset)
        }
    }

    fun changeNetType(netType: DownloadNetworkType) {
        _netType = netType
    }

    // ------------------------- Private ---------------------------------------------

    private fun withData(block: (DownloadCountData) -> Unit) {
        // Counts go to the bucket of the network type most recently set by changeNetType.
        val data = _data[_netType]
        if (data != null) {
            block(data)
        }
    }

    override fun run() {
        if (_state == DownloadAllStatus.Start) {
            // Reposts before flushing so the one-second tick continues; once stop or allComplete
            // changes the state, the next tick does not reschedule.
            _handler?.postDelayed(this, 1000)
        }

        if (durationSinceLastSend >= _params.initInterval) {
            collectAll()
        }
    }

    private fun collectAll() {
        val time = durationSinceLastSend
        // Resets the clock before summing so the next interval starts now; for example, after 120
        // s with 60 s already summed, _downloadTime becomes 180 and downloadMinute becomes 3.
        _lastSendTime = System.currentTimeMillis()
        _downloadTime += time
        _data.forEach {
            it.value.downloadMinute = (_downloadTime / 60f).roundToInt()
            // Buckets with no requests in this interval are not reported.
            if (it.value.reqCount > 0) {
                collect(it.value)
            }
        }
        // Fresh buckets replace the sent ones, so counts never carry over into the next interval.
        resetCountData()
    }

    private fun collect(msg: TeaMessage) {
        // Every message is stamped with the app id and stark version just before Gson serializes
        // it and the SDK sends it under its eventName.
        msg.appId = _params.appId
        msg.starkVersion = _params.starkVersion
        val text = Gson().toJson(msg)
        StarkTeaSDK.getInstance().collect(msg.eventName, text)
    }
}
