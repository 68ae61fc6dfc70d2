/*
 * Inflates one order row and builds its binding by hand. Each required child is looked up by ID,
 * and a lookup that comes back null ends construction with a NullPointerException naming the
 * resource. The holder then attaches click listeners to the row content and to the swipe action.
 * Those listeners receive the shared order listener and this holder, and the swipe action's
 * listener also receives the adapter's swipe manager.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.orders.HideOrderClickListener as ClickHandler
import app.databinding.OrderItemBinding as CartItemBinding
import app.dispatch.TargetClickListener as ClickListener
import orderlist.OrderListener as CartListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl as SwipeItemManager
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.ui.widget.styles.StyledImageView

class OrderViewHolder(parent: ViewGroup, listener: CartListener, itemRecyclerManger: SwipeItemManager) :
    HeaderViewHolder(LayoutInflater.from(parent.context).inflate(2131493008, parent, false)) {
    val binding: CartItemBinding

    /**
     * Null until the first bind; OrderAdapter replaces it on every bind.
     */
    var order: Order? = null

    init {
        val view = itemView

        // Fails like a generated view binding when a required child view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val content = com.bumptech.glide.c_2.q(view, 2131296544) as ConstraintLayout? ?: missing(2131296544)
        val discountName = com.bumptech.glide.c_2.q(view, 2131296613) as TextView? ?: missing(2131296613)
        val orderId = com.bumptech.glide.c_2.q(view, 2131296934) as TextView? ?: missing(2131296934)
        val paymentMethod = com.bumptech.glide.c_2.q(view, 2131296990) as TextView? ?: missing(2131296990)
        // The result of this lookup is not kept, but the null check still makes a layout without
        // this view fail at construction.
        com.bumptech.glide.c_2.q(view, 2131297067) as StyledImageView? ?: missing(2131297067)
        val swipeAction = com.bumptech.glide.c_2.q(view, 2131297068) as LinearLayout? ?: missing(2131297068)
        val shippingMethod = com.bumptech.glide.c_2.q(view, 2131297135) as TextView? ?: missing(2131297135)
        val orderStatus = com.bumptech.glide.c_2.q(view, 2131297185) as TextView? ?: missing(2131297185)
        val swipeLayout = com.bumptech.glide.c_2.q(view, 2131297203) as SwipeLayout? ?: missing(2131297203)
        com.bumptech.glide.c_2.q(view, 2131297235) as TextView? ?: missing(2131297235)
        val orderDate = com.bumptech.glide.c_2.q(view, 2131297257) as TextView? ?: missing(2131297257)
        val totalPriceView = com.bumptech.glide.c_2.q(view, 2131297268) as TextView? ?: missing(2131297268)
        com.bumptech.glide.c_2.q(view, 2131297269) as TextView? ?: missing(2131297269)

        // The root view must be a LinearLayout; any other root fails with a ClassCastException.
        binding = CartItemBinding(
            view as LinearLayout, content, discountName, orderId, paymentMethod,
            swipeAction, shippingMethod, orderStatus, swipeLayout, orderDate, totalPriceView
        )

        // Listeners are set once per holder rather than once per bind, so they receive the holder
        // itself and not a fixed order.
        content.setOnClickListener(ClickListener(listener, 22, this))
        swipeAction.setOnClickListener(ClickHandler(listener, this, itemRecyclerManger, 2))
    }
}
