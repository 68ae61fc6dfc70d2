package com.telvavik.deliveryguru.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.telvavik.deliveryguru.receivers.fcm.OrderCompleteReceiver;

/**
 * Holds two separate instances: INSTANCE and a lazily created cachedInstance, which are never the
 * same object.
 */
public final class SharedInstance implements Shareable {

    public static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance cachedInstance;

    /**
     * Lazy creation is unsynchronized, so concurrent first calls may each create an instance.
     */
    public static SharedInstance getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new SharedInstance();
        }
        return cachedInstance;
    }

    /**
     * Cancels the reminder to complete the order that MenuActivity sets while the cart holds
     * items; it matches the pending alarm by request code 100 and the receiver intent.
     */
    public void cancelOrderCompleteNotification(Context context) {
        Intent intent = new Intent(context, OrderCompleteReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }
}
