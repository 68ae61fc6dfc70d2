/*
 * Handles clicks on the checkout screen, with index choosing the action for the view the listener
 * is set on. Actions call into the presenter or CheckoutActivity, open dialogs or web pages, or
 * start other activities. The address case also records a scroll position in
 * activity.activityLauncher, which ActivityResultHandler restores when the result arrives. The
 * order details in AppPreferences decide whether the time picker opens and whether payment needs a
 * certificate deletion step first.
 */
package app.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import timepicker.TimeChooseDialog
import app.webview.util.WebViewIntents as WebViewHelper

class CheckoutClickListener2(
    val activity: CheckoutActivity,
    val index: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                // The typed comment is handed to the presenter before the form is validated.
                activity.presenter.setComment(activity.getCommentText())
                activity.validateCheckoutForm()
            }
            1 -> {
                // Choosing a time needs a shipping type. IS_DELIVERY is true only for DELIVERY and
                // false for any other type. Without a type, only a short toast appears.
                if (AppPreferences.orderDetails.shippingType != null) {
                    val isDelivery = AppPreferences.orderDetails.shippingType == ShippingType.DELIVERY
                    val bundle = Bundle()
                    bundle.putBoolean("IS_DELIVERY", isDelivery)
                    val dialog = TimeChooseDialog()
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, "timeChooseDialog")
                } else {
                    Toast.makeText(activity, 2131886686, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val launcher = activity.activityLauncher
                val intent = Intent(launcher.activity, DeliveryAddressActivity::class.java)
                // launch returns at once and the result arrives later, by which time
                // pendingScrollY below has been set.
                launcher.addressLauncher.launch(intent)
                // Remembered so the scroll position can be restored on return
                launcher.pendingScrollY = launcher.binding.shippingContainer.shippingContainer.bottom
            }
            3 -> {
                // With a certificate applied, the user must confirm its deletion first.
                // CheckoutLambda(activity, 15) falls to that class's else branch and launches
                // payment, the same as the direct path.
                if (AppPreferences.orderDetails.certificate != null) {
                    activity.certificateUiHelper.showDeleteDialog(CheckoutLambda(activity, 15))
                } else {
                    activity.activityLauncher.launchPayment()
                }
            }
            4 -> {
                val dialogManager = activity.dialogManager
                val builder = AppDialogBuilder(activity)
                builder.iconResId = 2131165437
                builder.setTitle(2131886124)
                builder.addButton(2131886287, EmptyAction.NONE)
                // The second button runs CheckoutLambda index 10, which opens the address picker
                // and reports the map opening as "checkout".
                builder.addButton(2131886250, CheckoutLambda(activity, 10))
                dialogManager.show(builder.build())
            }
            // Cases 5 and 6 differ only in the string resource that supplies the page address.
            5 ->
                activity.startActivity(
                    WebViewHelper.createWebViewIntentDefault(
                      activity,
                      "",
                      App.instance.getString(R.string.sbp_license),
                      16
                    )
                )
            6 ->
                activity.startActivity(
                    WebViewHelper.createWebViewIntentDefault(
                      activity,
                      "",
                      App.instance.getString(R.string.delivery_rules_url),
                      16
                    )
                )
            else -> {
                // Any index not listed above toggles between showing all cart items and fewer. The
                // cart is reloaded so the list follows the new flag, and only collapsing scrolls
                // back to the top.
                activity.showAllItems = !activity.showAllItems
                activity.presenter.loadCartItems()
                if (!activity.showAllItems) activity.binding.scrollView.scrollTo(0, 0)
            }
        }
    }
}
