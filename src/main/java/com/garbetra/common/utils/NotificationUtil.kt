/*
 * Posts a high-priority tip notification. On Android 8 and later it first creates the notification
 * channel, and both the channel and the notification use the ids in TipsNotificationConstants.
 */
package com.garbetra.common.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garbetra.common.R

fun makeTipsNotification(
    name: String = "",
    description: String = "",
    contentTitle: String = "",
    @DrawableRes smallIconRes: Int = R.drawable.ic_normal_notification,
    contentText: String,
    context: Context
) {
    // Below API 26 no channel is created, and NotificationCompat ignores the channel id given to
    // the builder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Re-creating a channel that already exists updates only its name and description, so a
        // changed importance would not reach an existing channel.
        val channel = NotificationChannel(
            TipsNotificationConstants.CHANNEL_ID,
            name,
            importance
        ).apply {
            this.description = description
        }
        // Register the channel with the system
        val notificationManager: NotificationManager? =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.createNotificationChannel(channel)
    }
    // On Android 8 and later the channel's importance decides how the notification is shown, and
    // setPriority only applies to earlier releases.
    val builder = NotificationCompat.Builder(context, TipsNotificationConstants.CHANNEL_ID)
        .setSmallIcon(smallIconRes)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setVibrate(LongArray(0))

    with(NotificationManagerCompat.from(context)) {
        // A fixed id, so each new tip replaces the previous one
        notify(TipsNotificationConstants.NOTIFICATION_ID, builder.build())
    }
}
