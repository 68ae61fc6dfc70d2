/*
 * Pulls a one-time code out of a retrieved SMS and pushes it into the order repository's smsCodes
 * stream, which it reaches through the app component; a message with no four-digit run is dropped.
 */
package com.telvavik.deliveryguru.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.telvavik.deliveryguru.App

/**
 * Takes the SMS that the SMS Retriever, started by the login screen, found for the app (a timeout
 * comes without one): the code in its text goes to the login's smsCodes, which fill the code field.
 */
class SmsCodeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The code is the message's first run of four digits, as many as the code field takes.
        val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        // E.g. "Code 48213" gives 4821, the first four digits of a longer run; with no match
        // nothing is emitted.
        val code = Regex("\\d{4}").find(message)?.value ?: return
        (App.instance.component() as AppComponent).getOrderRepository().smsCodes.onNext(code)
    }
}
