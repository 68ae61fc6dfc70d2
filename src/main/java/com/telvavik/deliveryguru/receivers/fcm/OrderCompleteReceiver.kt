/*
 * Posts the order reminder each time the broadcast arrives: the channel is ensured first on API 26
 * and up, then a self-cancelling notification that launches the app is shown.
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
 * Fired by the alarm that MenuActivity sets while the cart holds items: reminds the user to
 * complete the order, with a notification that opens the app.
 */
class OrderCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "order_complete"
        // On older versions NotificationCompat ignores the channel id passed to the builder, so no
        // channel is needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.order_complete_channel_name)
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The launch intent is the package's launcher entry, so the tap opens the app as its home
        // screen icon would.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.order_complete_notification_title))
            .setContentText(context.getString(R.string.order_complete_notification_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // Id 101, distinct from the use reminder's 100, lets both be shown at once; a repeat of
        // this one replaces it.
        manager.notify(101, notification)
    }
}
