/*
 * Gate run before the cart: passes when order details exist and name a shipping type, and
 * otherwise shows a dialog whose button starts the address picker.
 */
package app.checks

import android.content.Context
import app.dialog.AppDialogBuilder
import app.dialog.DialogManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Whether an order can go on to the cart: it needs a stored order with an address or pickup point.
 * Otherwise a dialog offers the address picker and false is returned.
 */
fun isReady(context: Context, dialogsController: DialogManager): Boolean {
    // The && stops once hasOrderDetails is false, so getOrderDetails2 is only read when details
    // are stored.
    if (AppPreferences.hasOrderDetails() && AppPreferences.getOrderDetails2().shippingType != null) {
        return true
    }
    val builder = AppDialogBuilder(context)
    builder.setMessage(R.string.address_not_found)
    builder.addButton(R.string.choose) {
        context.startActivity(AddressPickerActivity.create(context, true))
    }
    dialogsController.show(builder.build())
    // Returns at once; the user's choice in the dialog does not change this result.
    return false
}
