/*
 * Pairs a stored cart record with its menu item and works out one unit's price: an itemPrice given
 * at construction wins, otherwise the menu price or, for items with modifier groups,
 * Utils.sumModifierPrices over the selected modifiers.
 */
package app.cart

import com.telvavik.deliveryguru.utils.AppUtils as Utils
import app.data.local.CartItem as CartRecord
import app.data.local.MenuItem2 as MenuItem
import java.math.BigDecimal

data class CartItem(
    val cartRecord: CartRecord,
    val menuItem: MenuItem,
    var isDeleted: Boolean = false,
    val itemPrice: BigDecimal? = null
) {
    /**
     * Recomputed on every call, so the price property follows later changes to
     * cartRecord.modifiers.
     */
    fun calculatePrice(): BigDecimal {
        var price = itemPrice

        if (price == null) {
            price = if (!menuItem.hasModifierGroups()) {
                menuItem.price
            } else {
                val selectedMods = cartRecord.modifiers
                Utils.sumModifierPrices(menuItem, selectedMods)
            }
        }

        return price
    }

    /**
     * The price of one item, see [calculatePrice].
     */
    val price: BigDecimal
        get() = calculatePrice()

    fun isSelectable(): Boolean {
        return !isDeleted && !menuItem.inStopList
    }
}
