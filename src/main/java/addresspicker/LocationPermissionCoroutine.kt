package addresspicker

import androidx.lifecycle.withResumed
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

// Starts the permission request once the activity is resumed
internal suspend fun AddressPickerActivity.locationPermissionCoroutine() {
        // Suspends until the activity is resumed; if it already is, the request starts at once.
        withResumed(ActivityActionCallback(this, ActivityActionCallback.START_PERMISSION_REQUEST))
    }
