/*
 * Binds each active order to a MenuItemViewHolder row: the title comes from
 * RxSingles.formatOrderTitle and the icon from the order's state, and cancelled orders change
 * background, tint and text appearance together. A tap goes through TargetClickListener flag 17,
 * which reports the status and opens the order screen with the order's id.
 */
package app.dispatch

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cart.list2.MenuItemViewHolder
import app.cart.orderbutton.MenuItemListener
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.OrderState
import formatting.RxSingles

/**
 * Built copy of kind 3 (the menu's active orders) of the R8-merged [DeliveryAdapter]: one row per
 * order, its title and state icon; a tap opens the order (ClickListener 17 reads the store from
 * [listener]). The store replaces [orders] and then notifies.
 */
class ActiveOrdersAdapter(val listener: MenuItemListener) : RecyclerView.Adapter<MenuItemViewHolder>() {
    /**
     * Assigning a new list does not notify RecyclerView, so every assignment needs a notify call
     * after it.
     */
    var orders: List<ActiveOrder> = emptyList()

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val order = orders[position]
        val context = holder.itemView.context
        holder.binding.firstView.text = RxSingles.formatOrderTitle(context, order)
        // UNKNOWN and ACCEPTED share one icon.
        val icon = when (order.state()) {
            OrderState.UNKNOWN, OrderState.ACCEPTED -> 2131165478
            OrderState.PREPARING -> 2131165408
            OrderState.WAITING_FOR_PICKUP -> 2131165479
            OrderState.DELIVERING -> 2131165392
            OrderState.DELIVERED -> 2131165396
            OrderState.CANCELED -> 2131165403
        }
        holder.binding.thirdView.setImageResource(icon)
        val canceled = order.state() == OrderState.CANCELED
        // Every state but CANCELED, DELIVERED included, shares the normal background, tint and
        // text appearance.
        holder.binding.container.setBackgroundResource(if (canceled) 2131165325 else 2131165304)
        // One colour tints both icons and the title, so a cancelled order looks alike across the row.
        val colorRes = if (canceled) 2131034241 else 2131034242
        holder.binding.thirdView.imageTintList = ContextCompat.getColorStateList(context, colorRes)
        holder.binding.secondView.imageTintList = ContextCompat.getColorStateList(context, colorRes)
        holder.binding.firstView.setTextColor(ContextCompat.getColor(context, colorRes))
        holder.binding.firstView.setTextAppearance(if (canceled) 2131952042 else 2131952045)
        // A new listener per bind carries the order now at this position, so a recycled holder
        // never opens an order it showed before.
        holder.binding.container.setOnClickListener(TargetClickListener(holder, 17, order))
    }
}
