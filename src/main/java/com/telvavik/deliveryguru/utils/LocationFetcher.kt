/*
 * Turns location requests into RxJava streams, with type choosing the path. Type 0 blocks until
 * the fused client's last location is known and emits it. If there is none, it starts location
 * updates on the main looper and returns a subject they feed, removing the updates when the stream
 * terminates or is disposed. Any other type first checks Play Services. When they are available,
 * it blocks on a location settings check and, on success, continues through a type-0 fetcher;
 * otherwise it asks LocationManager for one current GPS fix.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.App
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.runBlocking
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import android.location.Location
import app.location.LocationSettingsException
import app.logging.LogUtils.log
import java.util.concurrent.Executor

class LocationFetcher(val provider: K1_2, val type: Int) : Function1<Any, Any> {

    override fun invoke(p: Any): Any {
        when(type) {
            0 -> {
                val context = (provider.b as Context)
                val client = LocationServices.getFusedLocationProviderClient(context)
                // runBlocking holds the calling thread until the task finishes. A failed task
                // throws out of invoke, and a null result means there is no cached location.
                val result = runBlocking { client.getLastLocation().await() }
                return if (result != null) {
                    log("using last location $result")
                    Observable.just(result)
                } else {
                    log("no last location, starting location update")
                    // Updates are requested before anyone subscribes, and a PublishSubject does
                    // not replay, so only subscribers present when a fix arrives receive it.
                    val socket = PublishSubject.create<Location>()
                    val locationCallback =
                        LocationCallbackHolder(socket)
                    client.requestLocationUpdates(
                        K1_2.A(),
                        locationCallback,
                        Looper.getMainLooper()
                    )
                    // The terminate remover runs when the stream ends and the dispose remover when
                    // it is disposed, so the updates are removed on both paths and the listener
                    // does not leak.
                    val terminator = LocationRemover(
                        client,
                        locationCallback,
                        0
                    )
                    val x = socket.doOnTerminate(terminator)
                    val dispenser = LocationRemover(
                        client,
                        locationCallback,
                        1
                    )
                    // This wrapped stream, carrying both removal hooks, is the value of the
                    // branch.
                    x.doOnDispose(dispenser)
                }
            }
            else -> {
                val context: Context = provider.b as Context
                val availabilityChecker = GoogleApiAvailability.getInstance()
                val result = availabilityChecker.isGooglePlayServicesAvailable(context)
                return if (result == ConnectionResult.SUCCESS) {
                    val lol = arrayListOf(K1_2.A())
                    val app = App.instance
                    val oh = LocationServices.getSettingsClient(app)
                    val bool = LocationSettingsRequest.Builder().addAllLocationRequests(lol).build()
                    val pry = oh.checkLocationSettings(bool)
                    // The settings outcome becomes a Single: Unit on success, or a
                    // LocationSettingsException that carries the resolvable exception only for
                    // status 6. Exceptions other than ApiException escape invoke.
                    val zod = try {
                        runBlocking { pry.await() }
                        Single.just<Any>(Unit)
                    } catch (error: ApiException) {
                        // status 6 means the user can resolve the location settings
                        if (error.statusCode != 6) {
                            Single.error<Any>(LocationSettingsException(null))
                        } else {
                            val resolvable: ResolvableApiException = error as ResolvableApiException
                            Single.error<Any>(LocationSettingsException(resolvable))
                        }
                    }
                    val rez = LocationFetcher(provider, 0)
                    // A failed settings Single ends the stream without requesting any location. On
                    // success, the Unit is passed to the type-0 fetcher, which ignores its
                    // argument.
                    zod.flatMapObservable { rez.invoke(it) as ObservableSource<Location> }
                } else {
                    val yema = PublishSubject.create<Location>()
                    // Without Play Services, a single current-location request is made on the gps
                    // provider with no cancellation signal, and its result is pushed into the
                    // subject on the main executor.
                    val lm = context.getSystemService("location") as LocationManager
                    val context2 = provider.b as Context
                    val last: Executor = ContextCompat.getMainExecutor(context2)
                    val haha = androidx.core.util.Consumer<Location> { yema.onNext(it) }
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
