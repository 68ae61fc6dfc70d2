/*
 * Holds one menu-item row and picks the compact or full layout once, at creation, from the menu
 * cell preference. bindItem shows the item's cart count: items with modifier groups get a count
 * badge, and others get two buttons limited by 0 and maxCount.
 */
package app.cart.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.CartManager
import app.cart.item.CartItemBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import handlers.ItemCallback as CartListener
import app.data.local.MenuItem2
import app.ui.click.ClickHandler
import app.ui.click.NoopClickHandler
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.disposables.Disposable

class CartItemViewHolder(
    parent: ViewGroup,
    val listener: CartListener
) : HeaderViewHolder(
    // The compact layout is used when the menu item size preference is "small"
    if (AppPreferences.menuCellType == "small") {
        LayoutInflater.from(parent.context).inflate(R.layout.view_menu_item_small, parent, false)
    } else {
        LayoutInflater.from(parent.context).inflate(R.layout.view_menu_item, parent, false)
    }
) {

    // Both layouts must carry the views this binding expects, since either one may be inflated.
    val binding = CartItemBinding.bind(itemView)

    init {
        itemView.resources.getInteger(R.integer.menu_item_animation_duration)
    }

    private var clickHandler: ClickHandler = NoopClickHandler

    lateinit var subscription: Disposable

    fun bindItem(cartManager: CartManager, item: MenuItem2, animations: Boolean) {
        val itemCount = cartManager.getItemCount(item)
        binding.cartButton.setCount(itemCount)

        if (item.hasModifierGroups()) {
            with(item) {
                with(binding) {
                    // The button state depends on whether the count is 1, and the badge shows only
                    // above 1: a count of 3 shows "3", while a count of 1 hides the badge and sets
                    // the other button state.
                    cartButton.animateState(itemCount != 1, animations)
                    counterView.text = itemCount.toString()
                    counterContainer.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
                }
            }
        } else {
            with(binding) {
                counterContainer.visibility = View.GONE
                // With a maxCount of 5, a count of 0 disables the first button and a count of 5
                // disables the second.
                cartButton.setButton1Enabled(itemCount > 0)
                cartButton.setButton2Enabled(itemCount < item.maxCount)
                cartButton.animateState(itemCount == 0, animations)
            }
        }
    }
}
