/*
 * Binds a list of orders into swipeable rows. The adapter owns the backing list and one swipe
 * manager, and creates OrderViewHolder rows that share the order listener and that manager. On
 * each bind it fills the date, number, shipping, payment, discount, total and status of the order
 * at that position. Callers change orders directly; getItemCount and onBindViewHolder read it on
 * every call.
 */
package app.orders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat as Colors
import app.util2.PriceFormat as PriceFormatter
import orderlist.OrderListener as CartListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter as SwipeAdapter
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl as SwipeItemManager
import androidx.core.widget.TextViewCompat as TextViewUtils
import org.joda.time.DateTime as DateStamp
import org.joda.time.DateTime.Property as FieldProperty
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.entity.ShippingType
import java.text.SimpleDateFormat

class OrderAdapter(val listener: CartListener) : SwipeAdapter() {
    /**
     * A plain mutable list. After changing it, callers must make the usual RecyclerView notify
     * calls for the rows to update.
     */
    val orders = ArrayList<Order>()
    /**
     * A single manager is given to every holder at creation and is bound to each position at the
     * end of onBindViewHolder.
     */
    val recyclerManager = SwipeItemManager(this)

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: HeaderViewHolder, sectionIndex: Int) {
        holder as OrderViewHolder
        // The holder's order is replaced on every bind, so listeners that read it through the
        // holder see the order currently shown in that row.
        val o = orders[sectionIndex].also { holder.order = it }
        val binding = holder.binding

        val createdAt = o.createdAt()
        // The year is left out for orders made in the current year
        binding.orderDate.text = holder.itemView.resources.getString(2131886586, with(DateStamp(createdAt)) {
            // Years are compared in the default time zone. An order from the current year shows
            // day, month and time; an order from any earlier year also shows the year. Both
            // formats use the default locale.
            val now = DateStamp()
            if (year() == now.year()) {
                SimpleDateFormat("dd MMMM , HH:mm").format(createdAt)
            } else {
                SimpleDateFormat("dd MMMM yyyy, HH:mm").format(createdAt)
            }
        })

        val context = holder.itemView.context
        binding.orderId.setTextColor(Colors.getColor(context, 2131034210))
        binding.orderId.text = "№ ${o.number}"
        binding.shippingMethod.setText(when (o.shippingMethod?.type) {
            // An order with no shipping method gets the same label as delivery.
            null, ShippingType.DELIVERY -> 2131886271
            ShippingType.PICKUP -> 2131886615
        })
        binding.paymentMethod.text = o.paymentMethod?.name
        binding.discountName.run {
            // Only a null discount name hides the row; an empty name still leaves it visible.
            visibility = if (o.firstDiscountName != null) View.VISIBLE else View.GONE
            text = o.firstDiscountName
        }
        binding.totalPriceView.text = PriceFormatter.formatPrice(context, o.totalPrice)

        binding.orderStatus.run {
            text = o.statusLabel
            visibility = if (o.statusLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Delivered and cancelled orders share one background and text style; every other
            // status gets the second pair.
            if (o.isDelivered() || o.isCancelled()) {
                setBackgroundResource(2131165650)
                TextViewUtils.setTextAppearance(this, 2131952154)
            } else {
                setBackgroundResource(2131165651)
                TextViewUtils.setTextAppearance(this, 2131952152)
            }
        }

        // The swipe state is bound after all content, for the same position that was used to pick
        // the order.
        recyclerManager.bindView(holder.itemView, sectionIndex)
    }

    /**
     * viewType is ignored because every row has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        OrderViewHolder(parent, listener, recyclerManager)
}
