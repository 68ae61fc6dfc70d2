/*
 * Launches the checkout screen's child screens. Three result launchers are registered as fields,
 * each with its own ActivityResultHandler index, so one handler class can tell which screen
 * returned. Screens opened with startActivity or as a dialog send nothing back through them.
 * openShipping picks between the address details screen and the map picker from what the order
 * already has.
 */
package checkout

import addresspicker.ServiceType
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.bridge.AddressPickerIntentFactory
import app.checkout.ActivityResultHandler
import app.webview.util.WebViewIntents
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import databinding.ActivityCheckoutBinding
import timepicker.TimeChooseDialog

/**
 * Opens the screens the checkout hands work to and takes their results through
 * ActivityResultHandler: 0 the delivery address, 1 the shipping and payment choices, 2 the online
 * payment. Made in the checkout's onCreate, before the screen starts, as result launchers must be.
 */
class ActivityLauncher(
    val activity: CheckoutActivity,
    val binding: ActivityCheckoutBinding,
    val holder: CheckoutCoordinator,
) {
    /**
     * The scroll position to come back to when a launched screen returns; 0 when none is saved.
     */
    var pendingScrollY = 0

    /**
     * Field initializers run in the constructor, so registration happens at construction;
     * registering after the activity has started throws IllegalStateException.
     */
    val addressLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /**
     * Shared by the payment method screen and the address picker, so results from both arrive at
     * handler 1.
     */
    val choiceLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    val paymentLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    /**
     * Places the order again, which leads on to its payment.
     */
    fun launchPayment() {
        activity.presenter.createOrder()
    }

    /**
     * The payment page of the created order; deliveryTime goes on to the success screen.
     */
    fun openOnlinePayment(orderId: Long, deliveryTime: Long, paymentType: String?) {
        // These extra keys must match what the payment screen reads; a null paymentType is stored
        // as a null extra.
        val intent = Intent(activity, OnlinePaymentActivity::class.java)
            .putExtra("PARAM_ORDER_ID", orderId)
            .putExtra("PARAM_DELIVERY_TIME", deliveryTime)
            .putExtra("PARAM_PAYMENT_TYPE", paymentType)
        paymentLauncher.launch(intent)
    }

    fun openPaymentMethods(paymentType: String?) {
        val intent = Intent(activity, PaymentMethodActivity::class.java)
            .putExtra("PARAM_PAYMENT_TYPE", paymentType)
        choiceLauncher.launch(intent)
    }

    /**
     * The picker reads only whether the order is delivered; it stores the chosen time in the
     * order details itself.
     */
    fun openTimePicker(desiredAt: Long?, region: Region, shippingType: ShippingType) {
        val bundle = Bundle()
        // Only DELIVERY gives true; every other shipping type counts as not delivered.
        bundle.putBoolean("IS_DELIVERY", shippingType == ShippingType.DELIVERY)
        val dialog = TimeChooseDialog()
        dialog.arguments = bundle
        // Shown as a dialog fragment rather than through a launcher, so no result returns to the
        // handlers.
        dialog.show(activity.supportFragmentManager, "timeChooseDialog")
    }

    /**
     * A pickup order goes back to the map to choose another point; a delivery order with an
     * address opens its details (entrance, floor, comment), and without one the map in delivery
     * mode.
     */
    fun openShipping(pickupPoint: PickupPoint?, address: Address?, paymentType: String?) {
        // Cases: an address with no point opens the details screen through handler 0. Any point
        // opens the picker for pickup, even when an address exists. Neither opens the picker for
        // delivery.
        if (pickupPoint == null && address != null) {
            addressLauncher.launch(Intent(activity, DeliveryAddressActivity::class.java))
        } else {
            val mode = if (pickupPoint != null) ServiceType.PICKUP else ServiceType.DELIVERY
            choiceLauncher.launch(AddressPickerIntentFactory.createAddressPickerIntent(activity, showBackArrow = true, type = mode))
        }
    }

    /**
     * The licence of the SBP payment binding, shown in the web view with an empty title.
     */
    fun openLicence() {
        // Started without a launcher, so nothing comes back to the checkout.
        activity.startActivity(WebViewIntents.createWebViewIntentDefault(activity, "", activity.getString(R.string.sbp_license), 16))
    }

    fun openPrivacyPolicy() {
        // Same web view route as the licence, but with the delivery rules URL resource.
        activity.startActivity(WebViewIntents.createWebViewIntentDefault(activity, "", activity.getString(R.string.delivery_rules_url), 16))
    }
}
