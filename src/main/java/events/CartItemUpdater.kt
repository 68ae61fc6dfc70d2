/*
 * Called with the loaded region, it builds the event's parameters in insertion order, sends
 * "update cart item" to analytics and returns Unit.
 */
package events

import app.cart.CartItem
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.ScreenName

/**
 * Reports a change of a cart item's quantity once the current region has loaded, so the event
 * carries the region it happened in. [kind] is kept as given.
 */
class CartItemUpdater(
    val screen: ScreenName,
    val item: CartItem,
    val source: String,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(region: Any?): Any? {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["WhereIs"] = screen
        params["MenuItemID"] = item.menuItem.id
        params["MenuItemName"] = item.menuItem.name
        params["Source"] = source
        // region must be a Region; with null or any other type the cast throws, and no event is
        // sent.
        params["Region"] = (region as Region).name
        AnalyticsEvents.sendEvent("update cart item", params)
        return Unit
    }
}
