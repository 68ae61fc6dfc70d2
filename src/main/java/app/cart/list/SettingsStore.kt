package app.cart.list

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.MenuBinding
import com.telvavik.deliveryguru.data.api.models.ActiveOrder

/**
 * Shows the user's active orders in the menu header; the block is hidden while there are none.
 */
class SettingsStore(val context: Context, val binding: MenuBinding) {

    fun showActiveOrders(orders: List<ActiveOrder>) {
        val container = binding.activeOrders.root
        container.removeAllViews()
        container.isVisible = orders.isNotEmpty()
        if (orders.isEmpty()) {
            return
        }
        val rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        // One row per order: its number and the status as the server words it.
        for (order in orders) {
            val row = TextView(context)
            row.text = listOfNotNull(order.number, order.statusLabel).joinToString(" · ")
            rows.addView(row)
        }
        container.addView(rows)
    }
}
