package com.telvavik.deliveryguru.utils

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import app.menu.CallbackAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.App
import consumers.SubjectConsumer
import kotlinx.coroutines.tasks.await
import io.reactivex.Observable
import location.LocationSettingsException
import logging.LogUtils.log
import java.util.concurrent.Executor

class LocationFetcher(val provider: K1_2, val type: Int) : Function1<Any, Any> {

    override fun invoke(p: Any): Any {
        when(type) {
            // Type 0 returns the last known location when there is one, otherwise a stream fed by
            // location updates.
            0 -> {
                val context = (provider.b as Context)
                val lol = com.google.android.gms.location.m_2.a
                val lol2 = m2.b_2.a
                val lol3 = m2.g_2.b
                val lol4 = E2.d_2.i
                val client =
                    E2.d_2(context, null, lol4, lol2, lol3)
                val result = await(client.getLastLocation())
                return if (result != null) {
                    log("using last location $result")
                    // A cached location is emitted once and no updates are requested.
                    Observable.just(result)
                } else {
                    log("no last location, starting location update")
                    val socket = d7.d_2()
                    val locationCallback =
                        LocationCallbackHolder(socket)
                    client.requestLocationUpdates(
                        K1_2.A(),
                        locationCallback,
                        Looper.getMainLooper()
                    )
                    // The terminate remover is handed to T6.n_2 along with the cancel wrapper, and
                    // the dispose remover is attached afterwards, so the updates are removed on
                    // both paths and the listener does not leak.
                    val terminator = LocationRemover(
                        client,
                        locationCallback,
                        0
                    )
                    val go = N6.b_2.d
                    val reactiveCancel = K2.a_2(11, terminator)
                    val x = T6.n_2(socket, go, reactiveCancel, terminator)
                    val dispenser = LocationRemover(
                        client,
                        locationCallback,
                        1
                    )
                    T6.o_2(x, dispenser)
                }
            }
            else -> {
                val context: Context = provider.b as Context
                val availabilityChecker = GoogleApiAvailability.getInstance()
                val result = availabilityChecker.isGooglePlayServicesAvailable(context)
                return if (result == ConnectionResult.SUCCESS) {
                    val lol = arrayListOf(K1_2.A())
                    val app = App.instance()
                    val lol2 = com.google.android.gms.location.m_2.a
                    val lol3 = E2.d_2.i
                    val lol4 = m2.b_2.a
                    val lol5 = m2.g_2.b
                    val oh = E2.g_2(app, null, lol3, lol4, lol5)
                    val bool = com.google.android.gms.location.n_2(lol, false, false)
                    val tom = Y2.e_2.b()
                    val oh2 = o4.c_2(13, bool)
                    tom.d = oh2
                    tom.c = 2426
                    val pry = oh.d(0, tom.a())
                    // A settings failure is wrapped in LocationSettingsException instead of being
                    // thrown, so the stream carries the error to subscribers.
                    val zod = try {
                        await(pry)
                        H6.l_2.c(Irrelevant)
                    } catch (error: m2.e_2) {
                        // status 6 means the user can resolve the location settings
                        if (error.a.a != 6) {
                            H6.l_2.a(LocationSettingsException(null))
                        } else {
                            // Only status 6 carries the resolvable exception, which lets the
                            // caller prompt the user.
                            val resolvable: m2.m_2 = error as m2.m_2
                            H6.l_2.a(LocationSettingsException(resolvable))
                        }
                    }
                    // After the settings check the work is chained to a type 0 fetcher, which
                    // reads or requests the location.
                    val rez = LocationFetcher(provider, 0)
                    val lolololol = CallbackAdapter(rez, 22)
                    S6.a_2(zod, 1, lolololol)
                } else {
                    val yema = d7.d_2()
                    val lm = context.getSystemService("location") as LocationManager
                    val context2 = provider.b as Context
                    val last: Executor = ContextCompat.getMainExecutor(context2)
                    val haha = SubjectConsumer(2, yema)
                    // The GPS fix is delivered on the main executor to the subject that is
                    // returned.
                    LocationManagerCompat.getCurrentLocation(
                        lm,
                        "gps",
                        null as CancellationSignal?,
                        last,
                        haha
                    )
                    yema
                }
            }
        }
    }
}
