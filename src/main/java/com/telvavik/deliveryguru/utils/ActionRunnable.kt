/*
 * Runs one of three actions chosen by kind, casting payload and target to the types that branch
 * needs, so a mismatched kind fails with ClassCastException. Kind 0 passes the new state to an
 * optional visibility listener and then shows or hides a View. Kind 1 hands all three values to
 * Bb.a. Any other kind acts only for a caller with the app's own uid: it sets a preference flag
 * and the notification delegate, and completes the NotificationTarget either way.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.os.Binder
import android.util.Log
import android.view.View
import com.my.tracker.obfuscated.D_2
import io.appmetrica.analytics.impl.Bb
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver
import json.JsonUtils
import notification.NotificationTarget
import visibility.HelperVisibilityListener

class ActionRunnable(
    val kind: Int,
    val payload: Any?,
    val target: Any?,
    val enabled: Boolean
) : Runnable {
    constructor(payload: Bb, target: LocationControllerObserver, enabled: Boolean) : this(1, payload, target, enabled)

    override fun run() {
        when (this.kind) {
            0 -> {
                val view = this.target as View
                (this.payload as HelperVisibilityListener?)?.onVisibilityChanged(this.enabled)
                if (this.enabled) { 
                    view.visibility = View.VISIBLE; return 
                }; view.visibility = View.GONE
            }
            1 -> Bb.a(this.payload as Bb, this.target as LocationControllerObserver, this.enabled)
            else -> {
                val iBinder = this.payload as Context
                val obj = this.target as NotificationTarget
                try {
                    if (Binder.getCallingUid() != iBinder.applicationInfo.uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package ".plus(iBinder.packageName))
                    } else {
                        JsonUtils.getPreferences(iBinder).edit().apply { putBoolean("proxy_notification_initialized", true) }.apply()
                        val notificationManager = iBinder.getSystemService(android.app.NotificationManager::class.java)
                        if (this.enabled) D_2.q(notificationManager) else if ("com.google.android.gms" == notificationManager!!.notificationDelegate) D_2.B(notificationManager)
                    }
                } finally {
                    // Runs even when the uid check fails or a call throws, so anything waiting on
                    // the target is released; the exception still propagates.
                    obj.setResult(null)
                }
            }
        }
    }
}
