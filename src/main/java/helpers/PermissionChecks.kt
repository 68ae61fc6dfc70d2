/*
 * Gates location actions: a caller goes on only on true, and on false waits for the user's answer
 * to the permission request.
 */
package helpers

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import app.dialog.DialogManager
import com.telvavik.deliveryguru.utils.AppUtils

object PermissionChecks {

    /**
     * True when location permission is granted; otherwise the system request is shown (request
     * code 1, as on the other screens) and false is returned, so the caller stops here. The request
     * is made from the activity that owns [dialogsController].
     */
    fun hasLocationPermission(activity: Activity, dialogsController: DialogManager): Boolean {
        if (AppUtils.hasLocationPermission()) {
            return true
        }
        // Fine and coarse location are asked for together, and the user's answer arrives later
        // through the activity's permission result callback, not through this return value.
        ActivityCompat.requestPermissions(
            dialogsController.activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            1
        )
        return false
    }
}
