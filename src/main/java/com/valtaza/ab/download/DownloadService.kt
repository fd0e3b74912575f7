/*
 * A bound Android service that runs at most one download request at a time. onCreate registers a
 * connectivity receiver that passes every network change to the current request's checkNetInfo,
 * and onDestroy unregisters it. download() parses the JSON task list with Gson on a new thread. It
 * refuses the list while an earlier request is unfinished or when the list is empty; otherwise it
 * runs the new request on that same thread. cancel and sync go straight to the current request.
 */
package com.valtaza.ab.download

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher

class DownloadService: Service() {
    private val myNetworkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNetInfo()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 注册网络变化的Receiver
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(myNetworkReceiver, filter)
    }

    override fun onDestroy() {
        unregisterReceiver(myNetworkReceiver)
        super.onDestroy()
    }

    // 跳转到通知设置页
    private fun checkNotificationPermission() {
        val manager = NotificationManagerCompat.from(this)
        val isEnabled = manager.areNotificationsEnabled()
        if (!isEnabled) return
        Intent().also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            when {
                // From Lollipop on, the app's notification settings page is opened using package
                // and uid extras. On KitKat the app details page is used instead, and older
                // versions get an intent with no action.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", this.applicationInfo.uid)
                }
                Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:$packageName")
                }
            }
            startActivity(intent)
            Log.d(TAG, "package:${packageName}")

        }
    }

    private fun updateNetInfo(){
        Log.d(TAG, "Network changed!")
        myCurrentRequest?.checkNetInfo()
    }

    override fun onBind(intent: Intent): IBinder { return myBinder }
    /**
     * Clients receive the service instance itself through this binder and call its methods
     * in-process.
     */
    private val myBinder = MyBinder(this)

    private var myCurrentRequest: DownloadRequest? = null
    private fun prepareDownload(params: DownloadParams): Boolean {
        // Only a request whose isDone is true may be replaced. While one is still running, the new
        // call returns false.
        if(myCurrentRequest!=null && !myCurrentRequest!!.isDone){
            Log.e(TAG, "already in download!!!")
            return false
        }

        val taskData = Gson().fromJson(params.json, ABDownloadTaskData::class.java)
        if(taskData.list.isEmpty()){
            Log.d(TAG, "empty load list: ${params.json}")
            return false
        }

        myCurrentRequest = DownloadRequest(taskData, params.listener, this)
        return true
    }

    fun download(params: DownloadParams){
        // 在子线程中下载,不能在主线程下载
        Thread {

            // Lifts the OkDownload dispatcher's cap on parallel running tasks before each request.
            DownloadDispatcher.setMaxParallelRunningCount(Int.MAX_VALUE)
            // The check and the replacement of myCurrentRequest happen under the service lock, so
            // two concurrent download() calls cannot both pass the isDone check. The download
            // itself then runs outside the lock.
            val prepared = synchronized(this) { prepareDownload(params) }
            if (prepared) myCurrentRequest?.download()
        }.start()
    }


    /**
     * Uses the same lock as prepareDownload, so a cancel cannot interleave with a request being
     * swapped in.
     */
    @Synchronized
    fun cancel(){
        myCurrentRequest?.cancel()
    }

    fun sync() {
        myCurrentRequest?.sync()
    }

    companion object {
        private const val TAG = "DownloadService"
    }
}
