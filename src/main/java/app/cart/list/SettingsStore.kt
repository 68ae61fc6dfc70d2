/*
 * Adds a vertical list of active orders into the menu header when the store is built.
 * showActiveOrders refreshes the list and hides the block while it is empty.
 */
package app.cart.list

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.orderbutton.MenuItemListener
import app.databinding.MenuBinding
import app.dispatch.ActiveOrdersAdapter
import com.telvavik.deliveryguru.data.api.models.ActiveOrder

/**
 * Shows the user's active orders in the menu header, one row each; a row's tap opens the order
 * from this store's [context]. The block is hidden while there are none.
 */
class SettingsStore(val context: Context, val binding: MenuBinding) {

    val adapter = ActiveOrdersAdapter(MenuItemListener(17, this))

    init {
        val rows = RecyclerView(context)
        rows.layoutManager = LinearLayoutManager(context)
        rows.adapter = adapter
        binding.activeOrders.root.addView(rows)
    }

    fun showActiveOrders(orders: List<ActiveOrder>) {
        // An empty list hides the block but is still handed to the adapter.
        binding.activeOrders.root.isVisible = orders.isNotEmpty()
        adapter.orders = orders
        // notifyDataSetChanged redraws every row, since the adapter receives a whole new list.
        adapter.notifyDataSetChanged()
    }
}
