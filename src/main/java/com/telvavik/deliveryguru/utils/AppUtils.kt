package com.telvavik.deliveryguru.utils

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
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

object AppUtils {
    private var pendingPushRequest: J6.b_2 = M6.b_2.INSTANCE
    private var lastPushToken = ""

    /**
     * A master modifier replaces the base price, and every non-master modifier adds price times
     * quantity.
     */
    fun sumModifierPrices(menuItem: MenuItem2, selectedModifiers: List<ModifierRecord>): BigDecimal {
        var itemPrice = menuItem.price
        for(mod in selectedModifiers){
            val modifier = menuItem.findModifier(mod.modifier)
            Log.d("Null mod", "${mod.modifier}")
            if (modifier == null) {
                Log.d("Null mod", "${mod.modifier}")
            }
            // A modifier missing from the menu item throws here; the log above is the only trace
            // of its id.
            if (modifier!!.master){
                itemPrice = modifier.price
                // Only the first master modifier in the list sets the price.
                break
            }
        }
        for(mod in selectedModifiers){
            val modifier = menuItem.findModifier(mod.modifier)!!
            if(!modifier.master){
                itemPrice = itemPrice.add(modifier.price.multiply(BigDecimal.valueOf(mod.quantity.toLong())))
            }
        }
        return itemPrice
    }

    fun clearCacheFolder(folderName: String) {
        val folder = File(
            String.format(
                "%s/%s",
                AppContainer.getContext().cacheDir,
                folderName
            )
        )
        if (folder.exists()) {
            // Only direct children are deleted; a non-empty subfolder fails to delete, and each
            // failure is ignored.
            folder.listFiles()?.forEach { child ->
                runCatching {
                    child.delete()
                }
            }
        }
    }

    fun writeStreamToFile(file: File, stream: InputStream) {
        try {
            J_2.g(l9.a_2(FileOutputStream(file, false), 1, l9.B_2())).use { sink ->
                l9.b_2(stream, l9.B_2()).use { source ->
                    sink.H(source)
                }
            }

        } catch(t: Throwable) {
            B9.b_2.b(t)
        }
    }

    /**
     * The sign is written by the pattern with a space after it, e.g. -1.234 gives "- 1.23" and 0
     * gives "+ 0".
     */
    fun formatSignedDistance(distance: Float): String {
        val formatter = if(distance >= 0) {
            DecimalFormat("+ #.##")
        } else {
            DecimalFormat("- #.##")
        }
        return formatter.format(Math.abs(distance.toDouble()))
    }

    fun getServerTimeMillis(): Long {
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

    fun getDeadlineAfter(seconds: Long): n9.c_2 =
        n9.c_2(getServerTimeMillis(), n9.i.b).s(n9.i.e(TimeUnit.SECONDS.toMillis(seconds).toInt()))

    fun hasLocationPermission(): Boolean = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermission(permission: String): Boolean = F.g_2.a(AppContainer.getContext(), permission) == 0

    fun createLocation(lat: Double, lng: Double): Location {
        // An empty provider name is used; only the coordinates matter.
        val result = Location("")

        result.latitude = lat
        result.longitude = lng

        return result
    }

    fun registerPushToken(pushToken: String) {
        // Tokens equal to the stored one or the last one sent this process are skipped, so repeat
        // callbacks send nothing.
        if (pushToken == AppPreferences.pushTokenProperty.getStringPref(
                AppPreferences,
                AppPreferences.properties[12]
            )
        ) {
            Log.i("firebase", "Token haven't changed")
            return
        }
        if (AppUtils.lastPushToken == pushToken) return
        Log.i("firebase", "New token")
        AppUtils.lastPushToken = pushToken
        AnalyticsEvents.logEvent(
            "push token received",
            mapOf("Push Token" to pushToken)
        )
        // Any earlier in-flight registration is cancelled before the new one starts.
        pendingPushRequest.c()

        val request = com.bumptech.glide.e_2.J().D(PushTokenJson(pushToken)).c(c7.f_2.b)
        val mainScheduler = I6.b_2.a()
        val onComplete = com.mapbox.common.movement.a_2(pushToken)
        val onError = P3.a_2(28)
        val observer = P6.d_2(onError, 0, onComplete)
        try {
            request.a(Q6.d_2(observer, mainScheduler))
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown as is; any other failure is wrapped in one with
            // the original as its cause.
            throw e
        } catch (e: Throwable) {
            O3.v0_2.H(e)
            f.a_2.G(e)
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
        // Stored so the next registration can cancel this one.
        pendingPushRequest = observer
    }

    fun dialPhoneNumber(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        try {
            // Devices without a dialer throw ActivityNotFoundException, which is logged instead of
            // crashing.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            B9.b_2.b(e)
        }
    }
}
