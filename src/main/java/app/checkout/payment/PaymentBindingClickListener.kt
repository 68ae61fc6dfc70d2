/*
 * Handles a tap on a saved payment binding, with kind choosing the action. Kind 0 stores the
 * binding's id and label in owner.selectedBinding before it calls onBindingSelected, so the
 * presenter sees the new value. Any other kind builds a dialog titled from owner.resourceHolder.
 * The dialog has a button that does nothing and one that runs BindingRemovalAction on the
 * binding's id and idForRemoval, and it is shown through owner.dialogManager.
 */
package app.checkout.payment

import android.view.View
import android.view.ViewGroup
import app.actions.BindingRemovalAction
import bindings.BindingsListAdapter as CheckoutErrorDialog
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson

class PaymentBindingClickListener(
    @JvmField val owner: CheckoutErrorDialog,
    @JvmField val paymentBinding: PaymentBinding,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.selectedBinding = paymentBinding.run { PaymentBindingJson(id, label) }
                owner.presenter.onBindingSelected()
            }
            else -> {
                val container = owner.container as ViewGroup
                val builder = AppDialogBuilder(container.context)
                builder.iconResId = 2131165413
                builder.setTitle(owner.resourceHolder.title)
                builder.addButton(2131886287, EmptyAction.NONE)
                builder.addButton(
                    2131886563, BindingRemovalAction(
                        owner, paymentBinding.id,
                        paymentBinding.idForRemoval, 3
                    )
                )
                val dialog = builder.build()
                owner.dialogManager.show(dialog)
            }
        }
    }
}
