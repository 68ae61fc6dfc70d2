/*
 * Callback that converts a loaded Menu into row holders and sends them, with the order id, to the
 * presenter's MenuView.
 */
package app.ui.callbacks

import app.converters.MenuItemConverters
import com.telvavik.deliveryguru.entity.Menu

/**
 * Handles a loaded menu for MenuPresenter: shows its rows, or only the row of [orderId] when
 * [filterOnly] is set.
 */
class MenuLoadedHandler(
    private val presenter: MenuPresenter,
    private val filterOnly: Boolean,
    private val orderId: Long,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Anything other than a Menu throws ClassCastException here.
        val menu = p1 as Menu
        // The repeat callback is removed once a result arrives, so a success is not reloaded again.
        presenter.removeCallback(0)
        val orderMenuHolders = MenuItemConverters.convert(menu)
        val relevantOrders = if (filterOnly) {
            // Only the first holder with a matching item id is kept; with no match the view gets
            // an empty list, so orderId 7 with no item 7 sends none.
            val match = orderMenuHolders.firstOrNull { it.menuItem.id == orderId }
            if (match != null) listOf(match) else emptyList()
        } else {
            orderMenuHolders
        }
        (presenter.view as MenuView).onMenuLoaded(orderId, relevantOrders)
    }
}
