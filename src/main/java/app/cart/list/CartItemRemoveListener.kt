/*
 * Handles a click that removes one cart item from a swipe row. It closes the other open rows,
 * removes the item from the CartManager, lets the view holder update its empty-cart state, closes
 * every row, and then calls onItemRemoved.
 */
package app.cart.list

import android.view.View
import app.cart.CartItem as CartEntry
import app.cart.CartManager
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemMangerImpl as SwipeItemTracker

class CartItemRemoveListener(
    private val owner: CartItemViewHolder,
    private val cartManager: CartManager,
    private val item: CartEntry,
    private val onItemRemoved: () -> Unit
) : View.OnClickListener {

    override fun onClick(it: View) {
        val l = owner
        val a1: SwipeLayout = l.binding.swipeLayout as SwipeLayout
        val b1: SwipeItemTracker = l.itemRecyclerManger

        b1.closeAllExcept(a1)
        cartManager.remove(item)

        l.onEmptyCart(cartManager, true)

        b1.closeAllItems()

        onItemRemoved()
    }
}
