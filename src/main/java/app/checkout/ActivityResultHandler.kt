/*
 * Handles results that come back to the checkout screen from launched activities, with index
 * choosing the branch when the callback is created. Each branch reaches the CheckoutActivity
 * through activity.holder.activity and reacts to RESULT_OK or other codes. It then restores the
 * scroll position kept in activity.pendingScrollY, which CheckoutClickListener2 fills when it
 * opens the address screen. The field is cleared here after use, so one launch gives at most one
 * restore.
 */
package app.checkout

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import checkout.ActivityLauncher as ViewStateManager
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Any index other than 0 or 1 takes the else branch, which handles the payment result.
 */
class ActivityResultHandler(
    val activity: ViewStateManager,
    val index: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(index){
            0 -> {
                // On success the chosen delivery time is dropped. desiredAt is cleared and the
                // order details are saved before the time label and the checkout data are
                // refreshed.
                if (result.resultCode == Activity.RESULT_OK) {
                    val checkoutActivity: CheckoutActivity = activity.holder.activity
                    val details: OrderDetails = AppPreferences.orderDetails
                    details.desiredAt = null
                    AppPreferences.setOrderDetails(details)
                    checkoutActivity.binding.timeLayout.timeShipping.text = checkoutActivity.getDeliveryTimeText()
                    checkoutActivity.presenter.loadCheckoutData()
                }
                // This runs whatever the result code is. A stored 0, the reset value, means there
                // is nothing to restore, and resetting it stops a later result from scrolling to
                // the same place again.
                val scrollY = activity.pendingScrollY
                if (scrollY > 0) {
                    activity.binding.scrollView.scrollTo(0, scrollY)
                    activity.pendingScrollY = 0
                }
            }
            1 -> {
                // Only a successful result reloads checkout data; any other code leaves the screen
                // as it was, apart from the scroll restore.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.holder.activity.presenter.loadCheckoutData()
                }
                val scrollY = activity.pendingScrollY
                if (scrollY > 0) {
                    activity.binding.scrollView.scrollTo(0, scrollY)
                    activity.pendingScrollY = 0
                }
            }
            else -> {
                val holder = activity.holder
                val resultCode = result.resultCode
                // RESULT_OK closes the checkout host with RESULT_OK, passing success back to
                // whoever started checkout.
                if (resultCode == Activity.RESULT_OK) {
                    val host: Activity = holder.activity
                    host.setResult(Activity.RESULT_OK)
                    host.finish()
                } else {
                    // Result code 2 asks to start the payment again
                    val retry = resultCode == 2
                    val checkoutActivity: CheckoutActivity = holder.activity
                    checkoutActivity.presenter.loadCheckoutData()
                    // Every non-OK code reloads checkout data, but only code 2 also relaunches
                    // payment. For example, RESULT_CANCELED (0) just refreshes.
                    if (retry) {
                        checkoutActivity.activityLauncher.launchPayment()
                    }
                }
                // The scroll restore still runs after finish() has been requested on success.
                val scrollY = activity.pendingScrollY
                if (scrollY > 0) {
                    activity.binding.scrollView.scrollTo(0, scrollY)
                    activity.pendingScrollY = 0
                }
            }
        }
    }
}
