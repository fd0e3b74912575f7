// Replacement for androidx.core's NotificationCompat (served only as an AAR that needs API 31
// resources): the Builder hands every call on to android.app.Notification.Builder.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

object NotificationCompat {
    const val PRIORITY_DEFAULT = Notification.PRIORITY_DEFAULT

    class Builder(context: Context, channelId: String) {
        /**
         * The two-argument Notification.Builder exists only from API 26, so this stub cannot build
         * below it, unlike androidx, whose builder also works on older versions.
         */
        private val builder = Notification.Builder(context, channelId)

        var priority: Int = PRIORITY_DEFAULT
            set(value) {
                field = value
                @Suppress("DEPRECATION")
                builder.setPriority(value)
            }

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }
        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }
        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }
        fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }
        fun setOnlyAlertOnce(onlyAlertOnce: Boolean) = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }
        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
        fun setProgress(max: Int, progress: Int, indeterminate: Boolean) =
            apply { builder.setProgress(max, progress, indeterminate) }
        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }
        fun build(): Notification = builder.build()
    }
}
