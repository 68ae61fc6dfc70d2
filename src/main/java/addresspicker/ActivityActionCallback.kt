/*
 * Runs one of five actions on an AddressPickerActivity, chosen by the integer code given at
 * construction, so one Function0 class serves as several no-argument callbacks. The permission
 * action subscribes an observer to a fine-plus-coarse location permission request and keeps that
 * observer in the activity's mapLifecycle. The other actions forward to the presenter's retry,
 * simulate a tap on the accept button, or open the system details screen for this app.
 */
package addresspicker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.errors.ErrorConsumer as ContinuationCallback
import app.logging.LogUtils
import app.permissions.PermissionRequester as PermissionRequest
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

internal class ActivityActionCallback(private val cls: AddressPickerActivity, private val action: Int) : Function0<Unit> {

    override fun invoke() {
        when (action) {
            START_PERMISSION_REQUEST -> {
                LogUtils.info("start location permission request")
                val cls: AddressPickerActivity = cls
                val requestFlatObservable =
                        PermissionRequest(cls)
                                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                val observer = observers.CallbackObserver(
                        AddressPickerPermissionCallback(cls, 2)::invoke,
                        ContinuationCallback(26))
                requestFlatObservable.subscribe(observer)
                cls.mapLifecycle = observer
            }

            RETRY -> {
                cls.presenter.retry()
            }

            CONFIRM_BUTTON_CLICK -> {
                cls.binding.acceptButton.callOnClick()
            }

            OPEN_APP_SETTINGS -> {
                val cls: Context = cls
                // The URI has the form package:<packageName>, so the settings action opens this
                // app's own details page.
                cls.startActivity(
                        Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + cls.getPackageName())
                        )
                )
            }

            // Has the same effect as RETRY, since both codes call presenter.retry().
            RETRY_AGAIN -> {
                cls.presenter.retry()
            }
        }
        return Unit
    }

    companion object {
        const val START_PERMISSION_REQUEST = 0
        const val RETRY = 1
        const val CONFIRM_BUTTON_CLICK = 2
        const val OPEN_APP_SETTINGS = 3
        const val RETRY_AGAIN = 4
    }
}
