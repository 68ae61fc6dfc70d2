/*
 * On click, shows a confirmation dialog through the orders activity's dialog controller and closes
 * all swiped rows; the order is hidden only from the dialog's second button.
 */
package app.orders

import android.view.View
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemMangerImpl as ItemRecyclerManager
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import orderlist.OrderListener

/**
 * The swipe action of an orders row (kind 2 of app/cart/list/ClickHandler): asks whether to hide
 * the row's order from the list, then closes the swiped rows.
 */
class HideOrderClickListener(
    private val listener: OrderListener,
    private val holder: OrderViewHolder,
    private val swipeManager: ItemRecyclerManager,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = listener.activity as OrdersActivity
        val order = holder.order
        val builder = AppDialogBuilder(activity)
        builder.icon = 2131165413
        builder.setTitle(2131886584)
        builder.setMessage(2131886585)
        builder.addButton(2131886287, EmptyAction.NONE)
        // Without an order only the dismiss button is added, so the dialog offers no way to hide
        // anything.
        if (order != null) {
            builder.addButton(2131886245) { activity.presenter.hideOrder(order) }
        }
        activity.dialogsController.show(builder.build())
        // Rows close as soon as the dialog is shown, this row included, not after the user
        // answers.
        swipeManager.closeAllExcept(holder.binding.swipeLayout as SwipeLayout)
        swipeManager.closeAllItems()
    }
}
