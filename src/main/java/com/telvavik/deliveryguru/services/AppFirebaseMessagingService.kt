/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are logged along with their data
 * payload, and each new registration token is passed to AppUtils.registerPushToken.
 */
package com.telvavik.deliveryguru.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.telvavik.deliveryguru.utils.AppUtils
import com.google.firebase.messaging.RemoteMessage
import androidx.collection.ArrayMap

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // When the payload map is null, it is rebuilt from the intent extras, keeping only String
        // values and dropping keys that start with google. or gcm., plus the from, message_type
        // and collapse_key entries.
        if (message.data == null) {
            val data = ArrayMap<String, String>()
            for (key in message.toIntent().extras!!.keySet()) {
                val value = message.toIntent().extras!!.get(key)
                if (value is String && !key.startsWith("google.")
                        && !key.startsWith("gcm.") && key != "from" && key != "message_type"
                        && key != "collapse_key") {

                    data[key] = value
                }
            }
            message.data.putAll(data)
        }

        val data = message.data

        Log.i("firebase", "onMessageReceived $message, $data")
    }

    override fun onNewToken(token: String) {
        Log.i("firebase", "onNewToken")

        AppUtils.registerPushToken(token)
    }
}
