/*
 * Removes the listener's fused location updates; types differ only in the log line, matching the
 * terminate and dispose hooks.
 */
package com.telvavik.deliveryguru.utils

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener as k_2
import io.reactivex.functions.Action
import app.logging.LogUtils

class LocationRemover(val client: FusedLocationProviderClient, val listener: k_2, val type: Int) : Action{

    override fun run() {
        when(type){
            0 -> {
                LogUtils.log("terminate")
                client.removeLocationUpdates(listener)
            }
            else -> {
                LogUtils.log("dispose")
                client.removeLocationUpdates(listener)
            }
        }
    }
}
