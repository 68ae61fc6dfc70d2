/*
 * Builds and posts one reminder notification on its own channel each time the broadcast arrives;
 * tapping it launches the app, and the notification then removes itself.
 */
package com.telvavik.deliveryguru.receivers.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.telvavik.deliveryguru.R

/**
 * Fired by the alarm that SplashActivity sets on the first start: reminds the user of the app
 * with a notification that opens it.
 */
class ApplicationUseReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "application_use"
        // Channels exist only from API 26, where a notification without one isn't shown; creating
        // the same channel id again on later alarms is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.application_use_channel_name)
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // the launcher intent starts the app from the splash screen
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_IMMUTABLE stops the receiving side from filling in or changing the launch intent
        // when the notification is tapped.
        val contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.application_use_notification_title))
            .setContentText(context.getString(R.string.application_use_notification_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // A fixed id makes a later reminder replace this one instead of adding a second; it
        // differs from the order reminder's 101, so both can show.
        manager.notify(100, notification)
    }
}
