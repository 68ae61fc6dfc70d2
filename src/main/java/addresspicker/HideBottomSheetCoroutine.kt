/*
 * Waits 500 ms, then makes the address bottom sheet non-hideable again.
 */
package addresspicker

import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import kotlinx.coroutines.delay

internal suspend fun AddressPickerActivity.hideBottomSheetCoroutine() {
        delay(500)
        addressBottomSheetBehavior.isHideable = false
    }
