/*
 * Downloads a batch of entries with okdownload under a cap on concurrent transfers, retries failed
 * entries through other CDN hosts, and reports progress to a notification, a reporter and an
 * optional listener. download() blocks its caller: it starts a looper thread whose handler does
 * all notification and reporter work, drops entries already on disk, then loops in
 * performDownload, starting queued entries while the weighted count of active ones is below
 * data.maxThreads and waiting on _lock otherwise. okdownload callbacks end in onComplete(task, …),
 * which re-enqueues a failed entry or finishes it through onComplete(entry), which updates
 * counters and wakes the loop. cancel() and sync() are called from other threads; cancel sets a
 * state the loop polls.
 */
package com.valtaza.ab.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import android.net.ConnectivityManager
import kotlin.math.floor

class DownloadRequest(private val data: ABDownloadTaskData, private val unityListener: DownloadListener?, private val context: Context) {

    /**
     * Holds only entries that were not found on disk in prepareEntries, so total counts those
     * alone.
     */
    private val _list = ArrayList<DownloadEntry>()
    /**
     * Entries taken from the queue and not yet finished, including ones found on disk at dequeue
     * time. A retry does not pass through onComplete(entry), so the entry keeps its slot across
     * attempts.
     */
    private val _downloading = AtomicInteger(0)
    /**
     * Tiny files in flight are counted apart so performDownload can give them a lower weight.
     */
    private val _downloadingTinyFileCount = AtomicInteger(0)

    /**
     * performDownload waits on this monitor; onComplete(entry) and cancelWithState notify it.
     */
    private val _lock = Object()
    /**
     * Counts every finished entry, whether it succeeded, failed or was skipped at dequeue time.
     */
    private val _downloadComplete = AtomicInteger(0)
    /**
     * Credited with entry.size once per finished entry, so progress moves in whole-file steps.
     */
    private val _downloadedBytes = AtomicLong(0)
    private val _downloadQueue = LinkedBlockingQueue<DownloadEntry>()

    private var _startAt: Long = 0
    /**
     * Time spent waiting for a network, subtracted from the reported durations.
     */
    private var _waitTime: Long = 0

    private var _state: DownloadState = DownloadState.Init
    /**
     * Stays Init until cancelWithState; any other value means canceled and becomes the final
     * _state through CompleteException.
     */
    private var _canceledState: DownloadState = DownloadState.Init

    private var _totalBytes: Long = 0

    private var handler: Handler? = null

    private var _reporter: TeaReporter
    private val _notification: NotificationUtil = NotificationUtil()

    private val total: Int get() = _list.size
    /**
     * With nothing queued, this is true at once and the loop ends as Complete on its first check.
     */
    private val isComplete: Boolean get() = _downloadQueue.isEmpty() && _downloading.get() == 0
    private val isCanceled: Boolean get() = _canceledState != DownloadState.Init
    val isDone: Boolean get() = isCanceled || isComplete

    private val isNetworkConnected: Boolean
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (manager != null) {
                val info = manager.activeNetworkInfo
                return info?.isConnected ?: false
            }
            return false
        }

    private val okDownloadListener = object : DownloadListener1() {
        private var lastCalculatedSpeed: Long = 0 //记录更新后实时下载速度
        private var lastTime: Long = 0 // 记录上次更新 lastCalculatedSpeed 的时间戳
        // Bytes received since the last speed calculation, written by okdownload threads.
        private val downloaded = AtomicLong()

        val speed: Long
            get() {
                checkSpeed()
                return lastCalculatedSpeed
            }

        // Synchronized because fetchProgress calls it on okdownload threads while the speed getter
        // runs on the handler thread. On the first call lastTime is 0, so the elapsed time is huge
        // and the first value is near zero.
        @Synchronized
        private fun checkSpeed() {
            val currentTime = System.currentTimeMillis()
            val time = currentTime - lastTime
            // Speed is recomputed at most once a second, in bytes per second. For 3,000,000 bytes
            // over 1500 ms, that is 3,000,000 / 1.5 = 2,000,000. The byte counter restarts from
            // zero as it is read.
            if (time >= 1000) {
                val speed = downloaded.getAndSet(0) / (time / 1000f)
                lastCalculatedSpeed = speed.toLong()
                lastTime = currentTime
            }
        }

        public override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            // Every task built in downloadEntry carries its DownloadEntry under tagKeyEntry, so
            // these casts find it.
            val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
            Log.d(tag, "[start] -->: ${entry.name}, cost time: ${entry.passedTime()}ms")
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
            onComplete(task, cause, realCause, model)
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
            Log.d(tag, "[retry] -->: ${entry.name}")
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String?>>) {
            super.connectStart(task, blockIndex, requestHeaderFields)
            if (Util.isEnableDetailLog()) {
                val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
                Log.d(tag, "[connectStart] -->: ${entry.name}")
            }
        }

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String?>>) {
            super.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
            if (Util.isEnableDetailLog()) {
                val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
                Log.d(tag, "[connectEnd] -->: ${entry.name}, code = $responseCode")
            }
        }

        public override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
            Log.d(tag, "[connected] -->: ${entry.name}, cost time: ${entry.passedTime()}ms, blockCount: $blockCount, total: $totalLength")
        }

        public override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {

        }

        override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
            Log.d(tag, "[fetchStart] -->: ${entry.name}, block: $blockIndex")
        }

        // checkSpeed runs before the bytes are added, so on a reset these bytes count toward the
        // new window.
        override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
            super.fetchProgress(task, blockIndex, increaseBytes)
            checkSpeed()
            downloaded.addAndGet(increaseBytes)
        }

        override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)
            Log.d(tag, "[fetchEnd] -->: ${entry.name}, block: $blockIndex")
        }
    }

    companion object {
        private const val tag = "DownloadService"

        /**
         * Tag key under which each task carries its DownloadEntry.
         */
        private const val tagKeyEntry = 1

        private const val messageWhatInit = 0 //初始化通知面板等
        private const val messageWhatProgress = 1
        private const val messageWhatEntryComplete = 2
        private const val messageWhatSyncUnity = 3
        private const val messageWhatDone = 4
    }

    private val dirParams: DownloadDirParams

    // 网络状态
    fun checkNetInfo() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        var type = DownloadNetworkType.Bg_None
        val netType = manager?.activeNetworkInfo?.type
        if (netType != null) {
            type = if (netType == ConnectivityManager.TYPE_WIFI) DownloadNetworkType.Bg_Wifi else DownloadNetworkType.Bg_4G
        }
        _reporter.changeNetType(type)
        Log.d(tag, "net type = $type")
    }

    private fun checkExist(entry: DownloadEntry): Boolean {
        return entry.checkExist(dirParams)
    }

    // 下载状态回调
    private fun onComplete(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        // After a cancel, late callbacks return here without touching the counters; the loop has
        // already stopped on its next checkDone.
        val entry: DownloadEntry = (task.getTag(tagKeyEntry) as DownloadEntry)

        if (isCanceled) {
            Log.d(tag, "[canceled] ${entry.name}")
            return
        }

        entry.end(model.totalLength)

        Log.d(tag, "[complete] ${entry.name}, cause: $cause")
        when (cause) {
            // A pre-allocation failure cancels the whole batch, yet the entry still reaches
            // onComplete(entry) below.
            EndCause.PRE_ALLOCATE_FAILED -> {
                Log.e(tag, "[error] ${entry.name}, real cause: $realCause")
                cancelWithState(DownloadState.AllocateFailed)
            }
            EndCause.ERROR -> {
                Log.d(tag, "[error] ${entry.name}, real cause: $realCause")
                if (realCause != null) {
                    _reporter.incAssetKeyAndErrorString(entry.key, realCause)
                }
                // With maxRetryTimes 2 an entry is tried three times (retryTimes 0, 1, 2); the
                // third error fails it. A retry returns early, so the counters and the slot stay
                // as they are.
                if (entry.retryTimes < data.maxRetryTimes) {
                    entry.switchCdn()
                    Log.d(tag, "switch cdn: ${entry.name}")
                    entry.retryTimes++
                    downloadEntry(entry)
                    return
                } else {
                    entry.fail(realCause)
                }
            }
            EndCause.COMPLETED -> {
                if (entry.retryTimes > 0) {
                    Log.d(tag, "retry success!")
                }
                // If the task has no file, neither success nor fail is called, but the entry is
                // still counted as done below.
                val file = task.file
                if (file != null) {
                    try {
                        entry.onComplete(dirParams, file)
                        entry.success()
                    } catch (e: Exception) {
                        Log.e(tag, "[error] cache ab error: ${entry.name}", e)
                        entry.fail(e)
                    }
                }
            }
            else -> Unit
        }
        // Each path that does not retry ends here, including causes not listed above.
        onComplete(entry)
    }

    /**
     * Entries found on disk at dequeue time pass through here too; they are logged but not sent to
     * the reporter.
     */
    private fun onComplete(entry: DownloadEntry) {

        _downloading.decrementAndGet()
        _downloadComplete.incrementAndGet()
        if (entry.isTinyFile) {
            _downloadingTinyFileCount.decrementAndGet()
        }
        if (entry.skip) {
            Log.d(tag, "[done] ${entry.name} (already exist, skip), complete: ${_downloadComplete.get()}, downloading: ${_downloading.get()}")
        } else {
            Log.d(tag, "[done] ${entry.name}, complete: ${_downloadComplete.get()}, downloading: ${_downloading.get()}")
            val message = Message()
            message.what = messageWhatEntryComplete
            message.obj = entry
            handler?.sendMessage(message)
        }
        _downloadedBytes.addAndGet(entry.size)

        // Wakes performDownload so a freed slot is filled without waiting out the 500 ms timeout.
        synchronized(_lock) {
            _lock.notify()
        }
    }

    /**
     * Removing the pending tick first keeps at most one progress message queued; the handler
     * reschedules itself while not done.
     */
    private fun updateProgress(delay: Boolean = true) {
        handler?.removeMessages(messageWhatProgress)
        if (delay) {
            handler?.sendEmptyMessageDelayed(messageWhatProgress, 500)
        } else {
            handler?.sendEmptyMessage(messageWhatProgress)
        }
    }

    /**
     * Called only by performDownload while the queue is not empty. The counters go up first, so an
     * entry found on disk is balanced at once by onComplete(entry).
     */
    private fun downloadNext() {
        _downloading.incrementAndGet()

        val entry = _downloadQueue.poll()
        if (entry.isTinyFile) {
            _downloadingTinyFileCount.incrementAndGet()
        }
        // Checked again at dequeue time, as the file may have appeared since prepareEntries.
        if (checkExist(entry)) {
            entry.state = ABDownloadState.Complete
            entry.skip = true
            onComplete(entry)
        } else {
            entry.state = ABDownloadState.Downloading
            downloadEntry(entry)
        }
    }

    /**
     * With cdnList [a, b, c] and cdnIndex 4, index is 1 and every occurrence of a in the URL
     * becomes b; index 0 or an empty list keeps the URL unchanged.
     */
    private fun getUrl(entry: DownloadEntry): String {
        if (data.cdnList.isEmpty()) {
            return entry.url
        }

        val index = entry.cdnIndex % data.cdnList.size
        if (index == 0) {
            return entry.url
        }

        val first = data.cdnList[0]
        val current = data.cdnList[index]

        return entry.url.replace(first, current)
    }

    /**
     * Used for first attempts and for retries from onComplete(task, …).
     */
    private fun downloadEntry(entry: DownloadEntry) {
        entry.start()
        Log.d(tag, "download ${entry.name} to ${dirParams.tempDir.absolutePath}")
        // There is one connection per file, and callbacks arrive on okdownload threads, not the UI
        // thread, so the listener must not touch UI.
        // Each attempt has its own temp file: a retry is enqueued inside the previous attempt's
        // taskEnd, while okdownload still holds that file (it would end the retry as FILE_BUSY).
        val task = DownloadTask.Builder(getUrl(entry), dirParams.tempDir.absolutePath, "${entry.name}.${entry.retryTimes}")
            .setConnectionCount(1)
            .setAutoCallbackToUIThread(false)
            .build()
        task.addTag(tagKeyEntry, entry)
        // enqueue returns at once; the outcome arrives through taskEnd on an okdownload thread.
        task.enqueue(okDownloadListener)
    }

    /**
     * Blocks the download loop, polling every 500 ms until a network is back; the checkDone inside
     * lets a cancel end the wait by exception. WaitNetwork plus an immediate tick makes the
     * notification show the no-network text.
     */
    private fun checkNetwork() {
        if (!isDone) {
            if (!isNetworkConnected) {
                _state = DownloadState.WaitNetwork
                val start = System.currentTimeMillis()
                updateProgress(false)
                while (!isNetworkConnected) {
                    checkDone()
                    Thread.sleep(500)
                }
                _state = DownloadState.Downloading
                _waitTime += System.currentTimeMillis() - start
            }
        }
    }

    /**
     * Ends the loop by throwing: CompleteException carries the final state, which performDownload
     * catches into _state.
     */
    private fun checkDone() {
        if (isCanceled) {
            throw CompleteException(_canceledState)
        }
        if (isComplete) {
            throw CompleteException(DownloadState.Complete)
        }
    }

    private fun performDownload() {
        try {
            _state = DownloadState.Downloading
            updateProgress()

            while (true) {
                checkDone()
                checkNetwork()
                while (_downloadQueue.isNotEmpty()) {
                    val threads = _downloading.get()
                    val tiny = _downloadingTinyFileCount.get()
                    // Tiny files count as tiny / tinyFileThreadWeight slots, rounded down. With 6
                    // in flight, 4 of them tiny, and weight 3: 6 − 4 + floor(1.33) = 3; with
                    // maxThreads 5, another entry starts.
                    val count = threads - tiny + floor(tiny / data.tinyFileThreadWeight).toInt()
                    if (count < data.maxThreads) {
                        checkDone()
                        downloadNext()
                    } else {
                        break
                    }
                }
                Log.d(tag, "[loop] threads: ${_downloading.get()}, tiny: ${_downloadingTinyFileCount.get()}")
                synchronized(_lock) {
                    // Checked under the lock that notify takes, so a last completion or a cancel
                    // just before the wait is seen here. The loop sleeps until onComplete(entry) or
                    // cancelWithState calls notify (or 500 ms pass, for a slot freed after the
                    // free slots were counted), then checks for free slots again.
                    checkDone()
                    _lock.wait(500)
                }
            }
        } catch (e: CompleteException) {
            _state = e.state
        } catch (e: Exception) {
            Log.e(tag, "complete with error!", e)
            _state = DownloadState.CompleteWithError
        }
    }

    /**
     * Counts run over data.list, so skipped entries appear in skip. Duration excludes network
     * waits: 100,000 ms elapsed with 20,000 ms waited gives 80 s.
     */
    private fun fireCompleteMessage() {
        val error = data.list.count { it.state == ABDownloadState.Error }
        val skip = data.list.count { it.skip }
        val complete = _downloadComplete.get()
        var retry = 0
        data.list.forEach {
            retry += it.retryTimes
        }
        val passTime = System.currentTimeMillis() - _startAt - _waitTime
        val message = Message()
        val messageComplete = MessageComplete(error, skip, complete, retry, passTime / 1000f)
        message.what = messageWhatDone
        message.obj = messageComplete
        handler?.sendMessage(message)

        Log.d(tag, "download all completed!")
        Log.d(tag, "complete: $complete / $total, error: $error, skip local: $skip, cost time: ${passTime}")
    }

    /**
     * Skipped entries never enter the queue and add nothing to total or _totalBytes.
     */
    private fun prepareEntries() {
        _totalBytes = 0
        data.list.forEach {
            it.skip = checkExist(it)
            if (!it.skip) {
                _totalBytes += it.size
            }
        }
        val list = data.list.filter { !it.skip }
        _list.addAll(list)
        _downloadQueue.addAll(list)
    }

    /**
     * Handler() with no looper argument binds to this thread's looper because Looper.prepare ran
     * first. The caller polls every 10 ms until the new thread assigns handler; once the looper
     * quits, handler returns to null.
     */
    private fun initHandler(): Handler {
        Thread {
            Looper.prepare()
            handler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    handleBackgroundMessage(msg)
                }
            }
            Looper.loop()
            handler = null
        }.start()
        while (handler == null)
            Thread.sleep(10)
        return handler as Handler
    }

    /**
     * Blocks until the batch ends, sleeping and waiting on its thread, so it must not run on the
     * main thread. The handler comes first because the init message and the reporter need it.
     */
    fun download() {
        val currentHandler = initHandler()

        Log.d(tag, "download $data")

        dirParams.cacheDir.mkdirs()

        _startAt = System.currentTimeMillis()
        _state = DownloadState.Init
        currentHandler.sendEmptyMessage(messageWhatInit)

        prepareEntries()

        checkNetInfo()

        _reporter.init(currentHandler)

        performDownload()

        // Drops any pending tick so that no progress update runs after the done message.
        currentHandler.removeMessages(messageWhatProgress)

        fireCompleteMessage()
    }

    /**
     * Runs on the looper thread from initHandler, which keeps notification and reporter calls on
     * one thread.
     */
    fun handleBackgroundMessage(msg: Message) {

        when (msg.what) {
            messageWhatInit -> {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                _notification.initNotification(context, intent, context.applicationInfo.icon, data.title)
                _reporter.start()
            }
            messageWhatProgress -> {
                if (_state == DownloadState.Downloading) {
                    val bytes = _downloadedBytes.get()
                    val totalBytes = _totalBytes
                    // Reading speed may recompute it and reset the byte counter.
                    val speed = okDownloadListener.speed
                    _notification.notifyProcess(bytes, totalBytes, speed)
                    Log.d(tag, "progress: ${_downloadComplete.get()} / $total, $bytes bytes / $totalBytes bytes")
                } else if (_state == DownloadState.WaitNetwork) {
                    _notification.updateText("无网络连接")
                }
                // The tick reschedules itself every 500 ms until the batch is done.
                if (!isDone) {
                    updateProgress()
                }
            }
            messageWhatEntryComplete -> {
                val entry = msg.obj as DownloadEntry
                _reporter.incDownloadData(entry)
            }
            messageWhatDone -> {
                if (_state == DownloadState.Complete) {
                    val complete = msg.obj as MessageComplete
                    _notification.notifyProcess(_totalBytes, _totalBytes, 0)
                    _reporter.allComplete(complete.countError, complete.countRetry, complete.countComplete, complete.duration)
                } else {
                    _reporter.stop()
                    when (_state) {
                        DownloadState.Canceled -> _notification.cancel()
                        DownloadState.AllocateFailed -> _notification.cancel()
                        DownloadState.CompleteWithError -> _notification.updateText("下载出现异常，请重试")
                        else -> Unit
                    }
                }
                // Quitting ends Looper.loop, so the background thread finishes and clears handler.
                Looper.myLooper()?.quit()
            }
        }
    }

    /**
     * The notify wakes performDownload, whose checkDone then throws with this state.
     */
    private fun cancelWithState(state: DownloadState) {
        _canceledState = state
        synchronized(_lock) {
            _lock.notify()
        }
    }

    fun cancel() {
        cancelWithState(DownloadState.Canceled)
    }

    /**
     * Stays silent until performDownload sets Downloading. The state is sent as its ordinal, so
     * the listener depends on the declaration order of DownloadState.
     */
    fun sync() {
        if (_state == DownloadState.Init) {
            return
        }
        if (unityListener != null) {
            val complete = _downloadComplete.get()
            val total = total
            if (isDone) {
                val error = data.list.count { it.state == ABDownloadState.Error }
                val skip = data.list.count { it.skip }
                val completes = _downloadComplete.get()
                var retries = 0
                data.list.forEach {
                    retries += it.retryTimes
                }
                val duration = System.currentTimeMillis() - _startAt - _waitTime

                val state = if (isComplete) {
                    // With total 10, completes 10 and error 1, 9 < 10 gives CompleteWithError.
                    if (completes - error < total) DownloadState.CompleteWithError else _state
                } else {
                    _state
                }

                unityListener.onProgress(state.ordinal, complete, total, _downloadedBytes.get(), _totalBytes, okDownloadListener.speed)
                unityListener.onComplete(isCanceled, total, completes, error, skip, retries, duration)
            } else {
                unityListener.onProgress(_state.ordinal, complete, total, _downloadedBytes.get(), _totalBytes, okDownloadListener.speed)
            }
        }
    }

    init {
        // 初始化状态
        _state = DownloadState.Init
        // 初始化tea
        _reporter = TeaReporter(data.initParams)
        // The !! throws a NullPointerException during construction if an external directory is
        // unavailable.
        val externalFilesDir = context.getExternalFilesDir(".")!!
        val sharedDir = context.getExternalFilesDir("UnityCache/Shared")!!
        val tempDir = context.externalCacheDir!!
        // 缓存目录
        val cacheDir = File(data.cachePath)

        dirParams = DownloadDirParams(externalFilesDir, tempDir, sharedDir, cacheDir)
    }
}
