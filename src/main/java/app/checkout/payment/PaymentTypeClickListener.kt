/*
 * Selects a payment method type on click according to kind: 0 selects online card, 1 selects SBP,
 * 2 selects cash and any other value selects offline card. It then saves the selection with a flag
 * set for that type.
 */
package app.checkout.payment

import android.view.View
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.utils.AppPreferences

class PaymentTypeClickListener(
    private val activity: PaymentMethodActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.selectPaymentMethodByType("online_card")
                // The flag is true only when no card bindings are stored, so an empty cards list
                // saves with true.
                activity.saveSelectedPaymentMethod(AppPreferences.getUserPaymentBindings2().cards.isEmpty())
            }

            1 -> {
                activity.selectPaymentMethodByType("sbp")
                // The flag is true only when the stored SBP bindings list is empty.
                activity.saveSelectedPaymentMethod(AppPreferences.getUserPaymentBindings2().sbpBindings.isEmpty())
            }

            2 -> {
                activity.selectPaymentMethodByType("cash")
                // Cash always saves with false.
                activity.saveSelectedPaymentMethod(false)
            }

            else -> {
                activity.selectPaymentMethodByType("offline_card")
                // Offline card always saves with true.
                activity.saveSelectedPaymentMethod(true)
            }
        }
    }

}
