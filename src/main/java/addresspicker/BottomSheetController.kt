/*
 * Rearranges the address picker screen around the restaurant card. It works on three things held
 * by the activity: the address bottom-sheet behavior, the layout params of the bottom button
 * container, and a cancellable coroutine job kept in cameraHelper.
 */
package addresspicker

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import kotlinx.coroutines.launch

internal class BottomSheetController(private val activity: AddressPickerActivity) {

    /**
     * The address sheet hides while the restaurant card shows and comes back when it goes; hiding
     * the card clears restaurant markers and eases camera padding to zero. Pickup mode returns
     * before any sheet state changes.
     */
    fun setCardVisible(isCardVisible: Boolean) {
            if(!isCardVisible) {
                if(activity.mapReady != null) {
                    activity.mapReady!!.deselect()
                }

                // The camera reset is launched on every hide, pickup mode included, because it
                // runs before the pickup return.
                activity.lifecycleScope.launch {
                    activity.resetCameraCoroutine()
                }
            }

            if(activity.shippingMode == ServiceType.PICKUP) return
            // Cancels the previous hide job first, so that a show soon after a hide cannot have
            // isHideable switched back off while the sheet is meant to stay hidden.
            activity.cameraHelper?.cancel(null)

                if (isCardVisible) {
                    // isHideable must be true before STATE_HIDDEN is set, or the behavior cannot
                    // enter the hidden state.
                    activity.addressBottomSheetBehavior.isHideable = true
                    activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

                    activity.binding.bottomButtonsContainer.layoutParams =
                            (activity.binding.bottomButtonsContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
                                anchorId = R.id.topLayout
                            }
                } else {
                    activity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                    // The job is stored so the next call can cancel it; after 500 ms it makes the
                    // sheet non-hideable.
                    activity.cameraHelper =
                            activity.lifecycleScope.launch {
                                activity.hideBottomSheetCoroutine()
                            }

                    activity.binding.bottomButtonsContainer.layoutParams =
                            (activity.binding.bottomButtonsContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
                                anchorId = R.id.btnConfirm
                            }
                }
    }

}
