/*
 * Holds one menu row. The holder inflates item_menu, resolves its views once into an ItemBinding
 * and keeps a disposable that the adapter replaces on each bind. bindState redraws availability,
 * the counter and the cart button from CartManager's count for the item. bindViews throws a
 * NullPointerException naming the resource id of any required view it cannot find.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.binding.ItemBinding
import app.cart.CartManager
import app.data.local.MenuItem2
import app.dialog.DialogManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import io.reactivex.rxjava3.disposables.Disposable as Subscription
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable as EmptySubscription

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.CounterView
import com.telvavik.deliveryguru.utils.AppPreferences
import java.lang.Runnable as KeyboardVisibilityListener

class MenuItemViewHolder(
        parent: ViewGroup,
        val dialogsController: DialogManager,
        val listener: KeyboardVisibilityListener
) : HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)) {

    /**
     * Set in init, so the binding exists before the adapter's first bind.
     */
    val binding: ItemBinding

    /**
     * Starts as EmptyDisposable, whose dispose does nothing, so recycling a row that never
     * subscribed does not fail.
     */
    var disposable: Subscription

    init {
        binding = bindViews()
        disposable = EmptySubscription.INSTANCE
    }

    /**
     * fromListener is passed straight to animateState in both branches.
     */
    fun bindState(cartManager: CartManager, item: MenuItem2, fromListener: Boolean) {
        val itemCount = cartManager.getItemCount(item)
        CartButton.updateCounter(binding.cartButton as CartButton, itemCount)

        // An item is greyed out only when it is in the stop list and the region is confirmed. A
        // stop-listed item shows normally while the region is unconfirmed.
        val notAvailable = item.inStopList && AppPreferences.isRegionConfirmed

        // Half opacity dims the whole row, not just the buttons.
        val alpha = if (notAvailable) 0.5f else 1.0f
        itemView.alpha = alpha

        (binding.notAvailable as TextView).visibility = if (notAvailable) View.VISIBLE else View.GONE
        (binding.buttonsContainer as RelativeLayout).visibility = if (notAvailable) View.GONE else View.VISIBLE

        val counterView = binding.counter as CounterView
        val cartButton = binding.cartButton as CartButton
        // With modifier groups, the button shows its empty state unless the count is exactly 1,
        // and the counter appears only above 1. A count of 0 gives the empty state with no
        // counter, 1 gives the filled state with no counter, and 3 gives the empty state with "3"
        // shown.
        if (item.hasModifierGroups()) {
            cartButton.animateState(itemCount != 1, fromListener)
            counterView.setText(itemCount.toString())
            counterView.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
        } else {
            counterView.visibility = View.GONE
            cartButton.setButton2Enabled(itemCount < 99)
            cartButton.animateState(itemCount == 0, fromListener)
        }
    }

    private fun bindViews(): ItemBinding {
        val view = itemView
        // Each view is looked up by id. A missing view throws at holder creation, naming the
        // resource, not later during a bind.
        val buttonsContainer = com.bumptech.glide.c_2.q(view, R.id.counterContainer) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.counterContainer)}")
        val cartButton = com.bumptech.glide.c_2.q(view, R.id.counter2) as CartButton?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.counter2)}")
        val counter = com.bumptech.glide.c_2.q(view, R.id.counter) as CounterView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.counter)}")
        val image = com.bumptech.glide.c_2.q(view, R.id.image) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
        val title = com.bumptech.glide.c_2.q(view, R.id.title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
        val notAvailable = com.bumptech.glide.c_2.q(view, R.id.id_item_not_avai) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.id_item_not_avai)}")
        val price = com.bumptech.glide.c_2.q(view, R.id.tagPrice) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tagPrice)}")
        // The layout root must be a RelativeLayout, or this cast throws.
        val containerView = view as RelativeLayout
        // required in the layout, but not kept in the binding
        com.bumptech.glide.c_2.q(view, R.id.cartButtonClickReceiver)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cartButtonClickReceiver)}")
        return ItemBinding(
                containerView,
                buttonsContainer,
                cartButton,
                counter,
                image,
                title,
                notAvailable,
                price,
                3
        )
    }
}
