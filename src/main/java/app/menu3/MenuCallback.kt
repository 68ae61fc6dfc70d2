/*
 * Adapts MenuPresenter's stream callbacks into one function type whose mode picks the action:
 * filtering loaded items against the cart, pushing items to the view, or refreshing the view on a
 * cart change.
 */
package app.menu3

import app.data.local.MenuItem2
import com.telvavik.deliveryguru.utils.EmptyInstance

class MenuCallback(val owner: MenuPresenter, val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> filterOutCartItems((value as List<MenuItem2>))
        1 -> showItems((value as List<MenuItem2>))
        else -> onCartChanged((value as EmptyInstance))
    }

    // Drops the menu items that are already in the cart
    fun filterOutCartItems(list: List<MenuItem2>): List<MenuItem2> {
        val cartItems = owner.cartManager.items
        val cartId = cartItems.map {
            it.menuItem.id
        }
        // Cart ids [7] turn list ids [5, 7, 9] into [5, 9].
        return list.filterNot { cartId.contains(it.id) }
    }

    private fun showItems(items: List<MenuItem2>) {
        (owner.owner as ItemsAdapterView2).setData(items)
    }

    private fun onCartChanged(it: EmptyInstance) {
        (owner.owner as ItemsAdapterView2).refreshItems()
    }
}
