/*
 * Backs several unrelated lists with one RecyclerView adapter: the constructor that is called
 * fixes `kind`, and every override branches on it and casts `source` and `content` to whatever
 * that constructor stored. For kind 1 the rows are driven by an AdapterDelegatesManager over an
 * AsyncListDiffer, and the view-lifecycle hooks only check that a delegate exists for the holder's
 * view type. For every other kind, onCreateViewHolder builds a fixed holder type with the listener
 * held in `source`. onBindViewHolder then fills that holder's views from the item at the position
 * and attaches a ClickListener that carries the holder, a per-kind number and the item. A holder
 * or item of the wrong class for the current kind fails with a ClassCastException.
 */
package app.dispatch

import app.cart.list2.MenuItemViewHolder
import app.dispatch.TargetClickListener as ClickListener
import app.menu.TagViewHolder
import addresspicker.RestaurantViewHolder
import carddelegate.CardDelegate
import carddelegate.CardDiffCallback
import cards.CardListener
import delegates.DelegateViewHolder
import formatting.RxSingles
import addresssearch.AddressItemListener as GeoCodeListener
import geocode.GeoCodeViewHolder
import orders.OrderListener
import regions.RegionClickHandler
import search.SearchQueryListener

import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.OrderState
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.ItemSearchQuery

// kind selects which list this adapter shows; source and content hold that list's data and callbacks.
class DeliveryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only in the constructors: 0 card list, 1 delegate-driven card list, 2 geocode results, 3
     * active orders, 4 search queries, 5 regions; the else branches treat any value outside 0 to 4
     * as the region list.
     */
    val kind: Int
    /**
     * Holds the listener handed to new holders, the AdapterDelegatesManager for kind 1, or the
     * region list itself for kind 5.
     */
    val source: Any
    /**
     * Holds the row list for kinds 0, 2, 3 and 4, the AsyncListDiffer for kind 1, and the click
     * callback for kind 5; kinds 2 and 3 start with an immutable empty list, so they show no rows
     * until content is reassigned.
     */
    var content: Any

    /**
     * Starts with an empty mutable list whose elements must be AddressPickerViewModel, since
     * onBindViewHolder casts them to that class.
     */
    constructor(e: CardListener) : super() {
        this.kind = 0
        this.source = e
        this.content = ArrayList<Any>()
    }

    /**
     * Here the roles are swapped: the list goes into source and the handler into content, and
     * onCreateViewHolder casts content to (Any?) -> Unit, so f1 must also be a one-argument
     * function at runtime.
     */
    constructor(e: ArrayList<Any>, f1: RegionClickHandler) : super() {
        this.kind = 5
        this.source = e
        this.content = f1
    }

    // The byte parameter only tells this constructor apart from the plain card list one.
    constructor(e: CardListener, kindMarker: Byte) : super() {
        this.kind = 1
        val delegateManager = AdapterDelegatesManager<List<Any>>()
        // The differ is given this adapter so it can post change notifications to it; its
        // currentList is empty until a list is submitted, so the count starts at 0.
        this.content = AsyncListDiffer(this, CardDiffCallback())
        this.source = delegateManager
        // With CardDelegate the only registered delegate, every view type this list reports comes
        // from that delegate.
        delegateManager.addDelegate(CardDelegate(e))
    }

    /**
     * Order rows come from content, which starts empty and is read as a List of ActiveOrder.
     */
    constructor(e: OrderListener) : super() {
        this.kind = 3
        this.source = e
        this.content = emptyList<Any>()
    }

    constructor(e: GeoCodeListener) : super() {
        this.kind = 2
        this.source = e
        this.content = emptyList<Any>()
    }

    constructor(e: SearchQueryListener) : super() {
        this.kind = 4
        this.source = e
        this.content = ArrayList<Any>()
    }

    /**
     * Reads the size from wherever the kind keeps its rows; for example, kind 5 built with three
     * regions reports 3, and kind 1 reports the differ's current list size.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> {
                (content as ArrayList<*>).size
            }
            1 -> {
                (content as AsyncListDiffer<Any>).currentList.size
            }
            2 -> {
                (content as List<*>).size
            }
            3 -> {
                (content as List<*>).size
            }
            4 -> {
                (content as ArrayList<*>).size
            }
            else -> {
                (source as List<*>).size
            }
        }
    }

    /**
     * Only kind 1 can produce different view types; every other kind gets the default from super,
     * and its onCreateViewHolder branch ignores the type.
     */
    override fun getItemViewType(i: Int): Int {
        return when (kind) {
            1 -> {
                // Reading currentList at call time keeps the reported type in step with the list
                // that will be bound.
                val items = (content as AsyncListDiffer<Any>).currentList
                (source as AdapterDelegatesManager<List<Any>>).getItemViewType(items, i)
            }
            else -> super.getItemViewType(i)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (kind) {
            0 -> {
                val cardHolder = holder as CardViewHolder
                // Also fails if the list holds any element that is not an AddressPickerViewModel.
                val card = (content as ArrayList<*>)[i] as AddressPickerViewModel
                (cardHolder.binding.thirdView as AppCompatTextView).text = card.label
                (cardHolder.binding.secondView as AppCompatImageView).setImageResource(if (card.checked) 2131165393 else 2131165472)
                (cardHolder.binding.firstView as AppCompatImageView).setOnClickListener(ClickListener(cardHolder, 0, card))
            }
            1 -> {
                val items = (content as AsyncListDiffer<Any>).currentList
                val manager = source as AdapterDelegatesManager<List<Any>>
                // A null payload list makes the delegate do a full bind; the three-argument
                // overload below forwards real payloads.
                manager.onBindViewHolder(items, i, holder, null)
            }
            2 -> {
                val geoHolder = holder as GeoCodeViewHolder
                val response = (content as List<*>)[i] as GeoCodeResponse
                (geoHolder.binding.cityText as TextView).setText(response.city)
                // A building "5" on street "Main" gives "Main, 5"; a null field would show up as
                // the text null.
                val address = "${response.street}, ${response.building}"
                (geoHolder.binding.addressText as TextView).setText(address)
                // The whole row is the click target here, while kind 0 attaches its listener only
                // to firstView.
                geoHolder.itemView.setOnClickListener(ClickListener(geoHolder, 5, response))
            }
            3 -> {
                val orderHolder = holder as MenuItemViewHolder
                val order = (content as List<*>)[i] as ActiveOrder
                (orderHolder.binding.firstView as AppCompatTextView).setText(RxSingles.formatOrderTitle(orderHolder.itemView.context, order))
                var resId: Int
                // UNKNOWN and ACCEPTED share one icon, and any state missing from this list throws
                // instead of leaving resId unset.
                when (order.state()) {
                    OrderState.UNKNOWN, OrderState.ACCEPTED -> resId = 2131165478
                    OrderState.PREPARING -> resId = 2131165408
                    OrderState.WAITING_FOR_PICKUP -> resId = 2131165479
                    OrderState.DELIVERING -> resId = 2131165392
                    OrderState.DELIVERED -> resId = 2131165396
                    OrderState.CANCELED -> resId = 2131165403
                    else -> throw NoWhenBranchMatchedException()
                }
                (orderHolder.binding.thirdView as AppCompatImageView).setImageResource(resId)
                // resId is reused here for the row background, which differs only for canceled
                // orders.
                resId = if (order.state() == OrderState.CANCELED) 2131165325 else 2131165304
                (orderHolder.binding.container as ConstraintLayout).setBackgroundResource(resId)
                // This one color resource feeds both icon tints and the title color, so a canceled
                // order is recolored everywhere at once.
                val colorRes: Int = if (order.state() == OrderState.CANCELED) 2131034241 else 2131034242
                (orderHolder.binding.thirdView as AppCompatImageView).setImageTintList(F.g_2.c(colorRes, orderHolder.itemView.context))
                (orderHolder.binding.secondView as AppCompatImageView).setImageTintList(F.g_2.c(colorRes, orderHolder.itemView.context))
                // Resolved through the item view's context so the current theme applies.
                val textColor = ContextCompat.getColor(orderHolder.itemView.context, colorRes)
                (orderHolder.binding.firstView as AppCompatTextView).setTextColor(textColor)
                (orderHolder.binding.firstView as AppCompatTextView).setTextAppearance(if (order.state() == OrderState.CANCELED) 2131952042 else 2131952045)
                (orderHolder.binding.container as ConstraintLayout).setOnClickListener(ClickListener(orderHolder, 17, order))
            }
            4 -> {
                val tagHolder = holder as TagViewHolder
                val query = (content as ArrayList<*>)[i] as ItemSearchQuery
                // The text view is found by id on every bind rather than through a binding.
                tagHolder.itemView.findViewById<TextView>(2131297048)
                    .setText(query.query)
                tagHolder.itemView.setOnClickListener(ClickListener(tagHolder, 19, query))
            }
            else -> {
                val regionHolder = holder as RestaurantViewHolder
                // Region rows come from source, which matches the count taken in getItemCount.
                val region = (source as List<*>)[i] as Region
                regionHolder.itemView.findViewById<TextView>(2131297257)
                    .setText(region.name)
                regionHolder.itemView.setOnClickListener(ClickListener(regionHolder, 28, region))
            }
        }
    }

    /**
     * For kind 1, payloads reach the delegate so it can apply partial updates; other kinds go to
     * super, which falls back to the two-argument bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int, payloads: MutableList<Any>) {
        when (kind) {
            1 -> {
                val items = (content as AsyncListDiffer<Any>).currentList
                val manager = source as AdapterDelegatesManager<List<Any>>
                manager.onBindViewHolder(items, i, holder, payloads)
            }
            else -> super.onBindViewHolder(holder, i, payloads)
        }
    }

    /**
     * The view type i is consulted only for kind 1; the other kinds always create one holder class
     * with the listener from source.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                CardViewHolder(parent, source as CardListener)
            }
            1 -> {
                // Only the delegate's listener is used; the holder itself is always a
                // DelegateViewHolder, and an unknown view type throws with the type in the
                // message.
                val delegate = (source as AdapterDelegatesManager<List<Any>>).getDelegateForViewType(i) as CardDelegate?
                    ?: throw NullPointerException("No AdapterDelegate added for ViewType $i")
                DelegateViewHolder(parent, delegate.listener)
            }
            2 -> {
                GeoCodeViewHolder(parent, source as GeoCodeListener)
            }
            3 -> {
                MenuItemViewHolder(parent, source as OrderListener)
            }
            4 -> {
                TagViewHolder(parent, source as SearchQueryListener)
            }
            else -> {
                // Unchecked cast of the kind-5 callback stored in content by its constructor.
                RestaurantViewHolder(parent, content as (Any?) -> Unit)
            }
        }
    }

    /**
     * For kind 1, a holder whose view type has a delegate reports false; a type with no delegate
     * throws; other kinds keep the base behaviour.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager<List<Any>>
                val delegate = manager.getDelegateForViewType(holder.itemViewType)
                if (delegate != null) {
                    return false
                } else {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}")
                }
            }
            else -> super.onFailedToRecycleView(holder)
        }
    }

    /**
     * Kind 1 only verifies that a delegate exists for the holder's view type and throws if not; no
     * other kind does anything here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager<List<Any>>
                val delegate = manager.getDelegateForViewType(holder.itemViewType)
                if (delegate != null) {
                    return
                } else {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}")
                }
            }
        }
    }

    /**
     * Same delegate check as on attach, applied when the holder leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager<List<Any>>
                val delegate = manager.getDelegateForViewType(holder.itemViewType)
                if (delegate != null) {
                    return
                } else {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}")
                }
            }
        }
    }

    /**
     * Same check again on recycle; nothing is cleared from the holder for any kind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager<List<Any>>
                val delegate = manager.getDelegateForViewType(holder.itemViewType)
                if (delegate != null) {
                    return
                } else {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.adapterPosition} for viewType = ${holder.itemViewType}")
                }
            }
        }
    }
}
