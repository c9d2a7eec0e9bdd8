package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.common.AppBranding
import app.notification.NotificationConfig

/**
 * Builds the app's notices on its one channel (NotificationConfig.CHANNEL_ID).
 */
object NotificationHelper {
    /** The app's label, as the launcher shows it. */
    val appName: String
        get() = AppBranding.getAppName()

    /**
     * The channel is created on first use (API 26 and later). A tap opens the app's launch
     * screen, through a PendingIntent with the given request code, so notices with different
     * codes keep their own intents.
     */
    fun buildNotification(
        context: Context,
        manager: NotificationManager,
        title: String,
        content: String,
        autoCancel: Boolean,
        requestCode: Int
    ): Notification {
        // Channels exist only from API 26. Below that, the channel id given to the builder is
        // ignored.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(NotificationConfig.CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(NotificationConfig.CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // applicationInfo.icon is 0 when the app declares no icon. A notice needs a small icon, so
        // the system default is used then.
        val icon = context.applicationInfo.icon
        val builder = NotificationCompat.Builder(context, NotificationConfig.CHANNEL_ID)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.sym_def_app_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(autoCancel)
        // This is null when the package has no launcher activity; the notice then opens nothing on
        // tap.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launch != null) {
            // FLAG_IMMUTABLE is required from API 31. FLAG_UPDATE_CURRENT refreshes an existing
            // intent with the same request code.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, requestCode, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        return builder.build()
    }
}
