/*
 * Shared helpers for pricing menu items with their modifiers, handling cached and downloaded
 * files, formatting numbers, estimating server time, checking permissions and starting platform
 * actions. Most helpers take the application context from AppContainer. The only shared state,
 * pendingPushRequest and lastPushToken, is used by registerPushToken so each new token is uploaded
 * once and only the latest upload can save it.
 */
package com.telvavik.deliveryguru.utils

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.telvavik.deliveryguru.data.api.models.PushTokenJson
import dynamite.AppContainer
import app.data.local.MenuItem2
import app.data.local.ModifierRecord
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import z7.J_2
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okio.sink
import okio.source
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object AppUtils {
    /**
     * Starts as an already-disposed handle, so the first dispose call in registerPushToken does
     * nothing.
     */
    private var pendingPushRequest: Disposable = EmptyDisposable.INSTANCE
    /**
     * Last token handed to an upload in this process, whether or not that upload succeeded.
     */
    private var lastPushToken = ""

    /**
     * The first master modifier in the list replaces the base price, and its quantity is ignored;
     * each non-master modifier then adds price times quantity. Example: base 10, master 12, add-on
     * 1.50 with quantity 2 gives 15.00. Every selected id must be found on the item, or the !!
     * lookups throw NullPointerException.
     */
    fun sumModifierPrices(menuItem: MenuItem2, selectedModifiers: List<ModifierRecord>): BigDecimal {
        var itemPrice = menuItem.price
        for(mod in selectedModifiers){
            val modifier = menuItem.findModifier(mod.id)
            Log.d("Null mod", "${mod.id}")
            if (modifier == null) {
                Log.d("Null mod", "${mod.id}")
            }
            if (modifier!!.master){
                itemPrice = modifier.price
                break
            }
        }
        for(mod in selectedModifiers){
            val modifier = menuItem.findModifier(mod.id)!!
            if(!modifier.master){
                itemPrice = itemPrice.add(modifier.price.multiply(BigDecimal.valueOf(mod.quantity.toLong())))
            }
        }
        return itemPrice
    }

    /**
     * Only direct children are deleted: a non-empty subfolder stays, since File.delete removes
     * only files and empty directories, and any exception per child is swallowed.
     */
    fun clearCacheFolder(folderName: String) {
        val folder = File(
            String.format(
                "%s/%s",
                AppContainer.getContext().cacheDir,
                folderName
            )
        )
        if (folder.exists()) {
            folder.listFiles()?.forEach { child ->
                runCatching {
                    child.delete()
                }
            }
        }
    }

    fun writeStreamToFile(file: File, stream: InputStream) {
        try {
            // The file is truncated and rewritten, and use closes both ends; any failure is only
            // logged, so a caller cannot tell a partial file from a complete one.
            J_2.g(FileOutputStream(file, false).sink()).use { sink ->
                stream.source().use { source ->
                    sink.writeAll(source)
                }
            }

        } catch(t: Throwable) {
            app.logging.LogUtils.logError(t)
        }
    }

    fun formatSignedDistance(distance: Float): String {
        // The sign picks the prefix and the magnitude gets at most two decimals: 1.234f gives "+
        // 1.23", -2.5f gives "- 2.5", and zero takes the plus prefix.
        val formatter = if(distance >= 0) {
            DecimalFormat("+ #.##")
        } else {
            DecimalFormat("- #.##")
        }
        return formatter.format(Math.abs(distance.toDouble()))
    }

    /**
     * Points with at most two decimals, e.g. 12.5f gives "12.5" and -3f gives "-3".
     */
    fun formatPoints(points: Float): String = DecimalFormat("#.##").format(points.toDouble())

    fun getServerTimeMillis(): Long {
        // Device time elapsed since the stored device timestamp, added to the stored server
        // timestamp: server 1,000,000, device 500,000 and now 503,000 give 1,003,000.
        val deviceToServerDelay =
            System.currentTimeMillis() - AppPreferences.deviceTimeProperty.getLongPref(
                AppPreferences,
                AppPreferences.properties[22]
            )
        return deviceToServerDelay + AppPreferences.serverTimeProperty.getLongPref(
            AppPreferences,
            AppPreferences.properties[21]
        )
    }

    /**
     * utcOffset is in seconds: 10800 becomes 10,800,000 ms, so the server instant is shown at
     * +03:00.
     */
    fun getServerTimeAtOffset(utcOffset: Long): DateTime =
        DateTime(getServerTimeMillis(), DateTimeZone.UTC).withZone(DateTimeZone.forOffsetMillis(TimeUnit.SECONDS.toMillis(utcOffset).toInt()))

    fun hasLocationPermission(): Boolean = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(AppContainer.getContext(), permission) == 0

    fun showToast(text: String) {
        Toast.makeText(AppContainer.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun createLocation(lat: Double, lng: Double): Location {
        val result = Location("")

        result.latitude = lat
        result.longitude = lng

        return result
    }

    fun registerPushToken(pushToken: String) {
        if (pushToken == AppPreferences.pushTokenProperty.getValue(
                AppPreferences,
                AppPreferences.properties[12]
            )
        ) {
            Log.i("firebase", "Token haven't changed")
            return
        }
        // Skips a token already saved, and also one whose upload is in flight or failed earlier in
        // this process.
        if (AppUtils.lastPushToken == pushToken) return
        Log.i("firebase", "New token")
        AppUtils.lastPushToken = pushToken
        AnalyticsEvents.sendEvent(
            "push token received",
            mapOf("Push Token" to pushToken)
        )
        // Cancels any earlier upload so only the newest token can be saved.
        pendingPushRequest.dispose()

        val request = com.bumptech.glide.e_2.J().D(PushTokenJson(pushToken)).subscribeOn(Schedulers.io())
        val mainScheduler = AndroidSchedulers.mainThread()
        // The token is stored once the server has taken it.
        val onComplete = Action { AppPreferences.pushTokenProperty.setValue(AppPreferences, AppPreferences.properties[12], pushToken) }
        val onError = Consumer<Throwable> { app.logging.LogUtils.logError(it) }
        // The upload subscribes on Schedulers.io(), while the completion and error callbacks run
        // on the main thread.
        val observer = request.observeOn(mainScheduler).subscribe(onComplete, onError)
        pendingPushRequest = observer
    }

    fun dialPhoneNumber(context: Context, phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; without
        // a dialer app, the failure is logged.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            app.logging.LogUtils.logError(e)
        }
    }
}
