/*
 * Wraps the activity's result registry in an Observable: each subscription checks the permissions,
 * and if any is missing, it registers a launcher, starts the system request and emits its answer.
 */
package app.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Observable

/**
 * Asks for runtime permissions through the activity's result registry and emits once: true when
 * every permission is granted, false otherwise.
 */
class PermissionRequester(private val activity: ComponentActivity) {

    /**
     * An empty permission list passes the all check, so it emits true at once without a request.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        // Permissions the user has already granted don't bring up the system dialog again.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        // The callback treats an empty result map, as the platform gives when the request is cut
        // off, as refusal.
        val launcher = activity.activityResultRegistry.register(
            "PermissionRequester",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            emitter.onNext(results.isNotEmpty() && results.values.all { it })
            emitter.onComplete()
        }
        // Disposing before the answer arrives drops the registration, so no late result is sent.
        emitter.setCancellable { launcher.unregister() }
        launcher.launch(arrayOf(*permissions))
    }
}
