/*
 * Shows and updates one ongoing download notification. Each instance takes its own id from a
 * shared atomic counter, so instances do not overwrite each other. initNotification must run
 * first: it creates the channel on Android O and later, posts an indeterminate bar, and stores the
 * manager and builder that notifyProcess and updateText reuse. Before that, those calls post
 * nothing. After cancel(), every method returns early.
 */
package com.valtaza.ab.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger

class NotificationUtil{
    private val channelId = "Download"
    private val id: Int = idCounter.incrementAndGet()
    fun initNotification(context: Context, intent: Intent?, smallIconId: Int, title: String){
        if(isCanceled) return

        mContext = context
        val manager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Download", NotificationManager.IMPORTANCE_DEFAULT)
            manager?.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, channelId)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setSmallIcon(smallIconId)
        builder.setContentTitle(title)
        builder.setOngoing(true)
        builder.setOnlyAlertOnce(true)
        builder.setProgress(0,0, true)
        intent?.also {
            // Request code 0 with FLAG_UPDATE_CURRENT means calls with an equal intent reuse one
            // PendingIntent and update its extras. FLAG_IMMUTABLE keeps the intent unmodifiable by
            // its receiver.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        manager?.notify(id, builder.build())

        this.manager = manager
        this.builder = builder
    }



    private var isCanceled = false

    fun notifyProcess(cur:Long, total: Long, speed:Long){
        if(isCanceled ) return
        // cur at or above total counts as complete. Zero of zero lands here too, which avoids
        // dividing by zero.
        if(cur>=total){
            builder?.also {
                it.setAutoCancel(true)
                it.setOngoing(false)
                it.setProgress(100, 100, false)
                it.setContentText("下载完成")
            }
        }else{
            builder?.also{
                // For example, cur 250 and total 1000 give 25.0, shown as "25.00%" with a bar
                // value of 25.
                val percent = 100*(cur/total.toFloat())
                it.setProgress(100, percent.toInt(), false)

                val text = "%.2f%% (Speed: %s)".format(percent, getSpeedDesc(speed))
                it.setContentText(text)
            }
        }
        builder.also{ manager?.notify(id, it?.build()) }
    }

    private fun getSpeedDesc(speed:Long): String {
        // From 1000 bytes/s, the speed is shown in units of 1024: 2048 gives "2.00 kb/s", while
        // 2097152 is 2048 units, over 1000, so it shows "2.00 mb/s". Below 1000, raw bytes are
        // shown.
        if(speed>=1000){
            val k = speed/1024f
            return if(k<1000) "%.2f kb/s".format(k)
            else "%.2f mb/s".format(k/1024f)
        }

        return "$speed b/s"
    }

    private var mContext: Context? = null

    fun updateText(text: String) {
        if(isCanceled) return
        builder?.setContentText(text)
        builder.also{ manager?.notify(id, it?.build()) }
    }
    private var manager: NotificationManager? = null
    private  var builder: NotificationCompat.Builder? = null


    /**
     * The flag is set before removal, so later progress calls cannot post the notification again.
     */
    fun cancel() {
        isCanceled = true
        manager?.cancel(id)
    }

    companion object{ private val idCounter: AtomicInteger = AtomicInteger(0)}

}
