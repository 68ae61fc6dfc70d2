/*
 * Feeds a RecyclerView in one of three modes, fixed by which constructor is used and stored in
 * kind: expandable menu group rows, menu item rows with cart buttons, or promotional banners. The
 * four untyped fields mHost, what, state and handler hold different objects in each mode and are
 * cast back on every use, so each method may only be called in the mode it reads for. In mode 1
 * each bound row subscribes to the cart manager's count changes on the main thread, and
 * boundHolders, onViewRecycled and onDetachedFromRecyclerView dispose those subscriptions. In mode
 * 2 banner text is built from templates whose placeholders are replaced, then styled with spans
 * placed at the replaced values.
 */
package app.ui.menugroups

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerViewHolder
import cart.CartButtonClickHandler
import app.cart.CartManager
import app.dispatch.TargetClickListener as ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.entity.BannerType
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.AppPreferences
import dynamite.AppContainer as AppInjector
import app.menu.CallbackAdapter as ConsumerWrapper
import counting.CartCountCallback
import app.dialog.DialogManager
import app.errors.ErrorConsumer
import expandable.ExpandableItemViewHolder
import expandable.MenuGroupListEntry
import com.bumptech.glide.request.transition.TransitionFactory
import fonts.FontSpans
import app.util2.PriceFormat as PriceFormatter
import handlers.ItemCallback
import app.di.AppComponent as AppComponentImpl
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import app.cart.orderbutton.MenuItemListener
import app.cart.menu.CartItemViewHolder
import app.cart.menu.MenuItemPair
import dimens.DimensionUtils
import observers.CallbackObserver
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.ArrayList

// kind 0: expandable menu groups, kind 1: menu items with cart buttons, kind 2: banners
class MenuGroupsAdapter :
    Adapter<HeaderViewHolder> {
    /**
     * Mode set by the constructor, 0, 1 or 2. The overrides branch on it, and any value other than
     * 0 and 1 is handled as the banner mode.
     */
    val kind: Int
    /**
     * Kind 0: the list of MenuGroupListEntry rows. Kind 1: the ItemCallback given to each
     * CartItemViewHolder. Kind 2: the Context used for styles, fonts and assets.
     */
    val mHost: Any
    /**
     * Kind 0: the RecyclerViews this adapter is attached to. Kind 1: the DialogManager handed to
     * cart button clicks. Kind 2: the listener given to each BannerViewHolder.
     */
    val what: Any
    /**
     * Kind 1: the object taken from the app component and used as CartManager on bind. Kind 2: the
     * banner list. Kind 0: assigned by the fragment after construction.
     */
    var state: Any? = null
    /**
     * Kind 0: the MenuItemListener. Kind 1: the list of MenuItemPair. Kind 2: the shared
     * RoundedCorners transform.
     */
    var handler: Any? = null

    // Kind 1: holders whose count subscription is currently live.
    private val boundHolders = HashSet<CartItemViewHolder>()

    /**
     * Kind 0 only. Returns null for an index outside the row list instead of throwing;
     * getItemViewType turns that null into an IllegalStateException.
     */
    fun getItem(position: Int): Any?
    {
        val items = mHost as ArrayList<*>
        return if (position in items.indices) {
            items[position]
        } else {
            null
        }

    }
    /**
     * Reads one integer attribute of the given style through the host Context, so it works in kind
     * 2 only, and maps it to a text alignment. The TypedArray is recycled before returning. Only
     * exact matches with Gravity.START, END and CENTER count. A missing attribute, which gives the
     * default 0, falls back to ALIGN_NORMAL, and so does a combined value such as START plus a
     * vertical flag.
     */
    fun getAlignment(style: Int): Layout.Alignment
    {
        val array = (mHost as Context).obtainStyledAttributes(style, intArrayOf(16842927))
        val align = array.getInt(0, 0)
        array.recycle()
        return when (align) {
            Gravity.START -> Layout.Alignment.ALIGN_NORMAL
            Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
            Gravity.CENTER -> Layout.Alignment.ALIGN_CENTER
            else -> {
                Layout.Alignment.ALIGN_NORMAL
            }
        }
    }
    /**
     * Reads one string attribute of the style, used below as a font asset path. Returns null when
     * the style does not set it, and callers then skip the typeface span.
     */
    fun getStringAttribute(style: Int): String?
    {
        val styledAttrs = (mHost as Context).obtainStyledAttributes(style, intArrayOf(2130903596))
        val attributeValue = styledAttrs.getString(0)
        styledAttrs.recycle()
        return attributeValue
    }

    /**
     * Kind 1 only: the id of the row's cartItemEntity, or -1 when the pair has none.
     */
    override fun getItemId(position: Int): Long =
        ((handler as List<*>)[position] as MenuItemPair).cartItemEntity?.id ?: -1L

    /**
     * Kind 0 counts the group rows, kind 1 the MenuItemPair list, and any other kind the banner
     * list.
     */
    override fun getItemCount(): Int {
        return if (kind == 0)
        {
            (mHost as ArrayList<*>).size
        }
        else if (kind == 1)
        {
            (handler as List<*>).size
        }
        else
        {
            (state as List<*>).size
        }
    }
    /**
     * In kind 0, a group entry gives type 0 and any other non-null element gives type 1;
     * onCreateViewHolder maps these to header and child holders. Other kinds use the default
     * single view type.
     */
    override fun getItemViewType(position: Int): Int
    {
        if (kind == 0) {
            return when (getItem(position)) {
                is MenuGroupListEntry -> {
                    0
                }
                null -> {
                    throw IllegalStateException("Null object added")
                }
                else -> {
                    1
                }
            }
        }
        return super.getItemViewType(position)
    }
    /**
     * Kind 0 records every RecyclerView it is attached to; onDetachedFromRecyclerView removes it
     * again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        if (kind == 0) {
            (what as ArrayList<RecyclerView>).add(recyclerView)
        }
    }
    override fun onBindViewHolder(viewHolder: HeaderViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Group entries become header rows; any other element is bound as a child
                // MenuGroup row.
                val listItem = this.getItem(position)
                if (listItem is MenuGroupListEntry) {
                    val parentViewHolder = viewHolder as ExpandableItemViewHolder
                    // By default the holder itself is the click listener. For empty groups it is
                    // replaced further down, so the order of these two assignments matters.
                    parentViewHolder.itemView.setOnClickListener(parentViewHolder)
                    // Called before emptyGroup is updated. setExpanded does not read that flag, so
                    // this step sets only the rotation and the expanded state.
                    parentViewHolder.setExpanded(listItem.expanded)
                    val headerViewHolder = parentViewHolder as MenuGroupHeaderViewHolder
                    val parentListItem = listItem.parentListItem
                    headerViewHolder.emptyGroup = parentListItem.children.isEmpty()
                    val binding = headerViewHolder.binding
                    val menuGroup = parentListItem.group
                    (binding.groupTitle as TextView).text = menuGroup.name
                    val groupArrow = binding.groupArrow as ImageView
                    groupArrow.visibility = if (!headerViewHolder.emptyGroup) View.VISIBLE else View.GONE
                    val itemView = headerViewHolder.itemView
                    val request = Glide.with(itemView.context)
                        .load(menuGroup.imageUrl).placeholder(2131165564).error(2131165564)
                    val groupImage = binding.groupImage as ImageView
                    // override sizes the load to the image view's current width and height. The
                    // corner radius comes from a dimension resource.
                    request.override(groupImage.width, groupImage.height)
                        .transform(RoundedCorners(itemView.resources.getDimensionPixelSize(2131099820)))
                        .into(groupImage)
                    // A group with no children has nothing to expand, so its click goes to an
                    // ItemClickListener carrying the parent item instead of the holder's own
                    // listener.
                    if (headerViewHolder.emptyGroup) {
                        itemView.setOnClickListener(ItemClickListener(headerViewHolder, 13, parentListItem))
                    }
                } else {
                    // A null here means the position lies outside the row list.
                    if (listItem == null) {
                        throw IllegalStateException("Incorrect ViewHolder found")
                    }
                    val childViewHolder = viewHolder as MenuGroupChildViewHolder
                    val group = listItem as MenuGroup
                    val item = childViewHolder.itemView
                    val groupName = item.findViewById<TextView>(R.id.item_menu_title)
                    groupName.text = group.name
                    item.setOnClickListener(ItemClickListener(childViewHolder, 14, group))
                }
            }
            1 -> {
                val holder = viewHolder as CartItemViewHolder
                val menuItemPair = (handler as List<*>)[position] as MenuItemPair
                val cartManager = state as CartManager
                val dialogsController = what as DialogManager
                val itemView = holder.itemView
                val context = itemView.context
                val binding = holder.binding
                val menuItem = menuItemPair.menuItem
                (binding.title as TextView).text = menuItem.name
                val description = menuItem.description
                (binding.description as TextView).text = description
                val price = PriceFormatter.format(context, menuItem.price)
                (binding.price as TextView).text = price
                val count = cartManager.getCount(menuItem)
                val cartButton = binding.cartButton as CartButton
                val counter = cartButton.counter
                val countText = count.toString()
                counter.setText(countText, false)
                val parentGroup = menuItemPair.cartItemEntity
                // The click handler receives the cart item entity's id when the pair has one,
                // otherwise the menu group's id.
                val groupId = (parentGroup ?: menuItemPair.group).id
                val currentCount = cartManager.getCount(menuItem)
                // Button 1 is enabled only when at least one is in the cart, and button 2 only
                // below maxCount. With maxCount 3, a count of 3 disables button 2 and a count of 0
                // disables button 1. animateState gets true exactly when the count is zero.
                cartButton.setButton1Enabled(currentCount > 0)
                cartButton.setButton2Enabled(currentCount < menuItem.maxCount)
                cartButton.animateState(currentCount == 0, false)
                // Each bind builds a new click handler holding the context, dialog manager, item,
                // group id and cart manager it needs.
                val clickHandler = CartButtonClickHandler()
                clickHandler.context = context
                clickHandler.dialogsController = dialogsController
                clickHandler.menuItem = menuItem
                clickHandler.groupId = groupId
                clickHandler.cartManager = cartManager
                cartButton.setClickListener(clickHandler)
                // Count changes are observed on the main thread, so the callback can touch the
                // holder's views. Errors go to the ErrorConsumer.
                val scheduler = AndroidSchedulers.mainThread()
                val countChanges = cartManager.countChanges.observeOn(scheduler)
                val callback = CartCountCallback(holder, menuItem, cartManager, 1)
                val consumer = ConsumerWrapper(callback, 24)
                val errorConsumer = ErrorConsumer(26)
                val observer = CallbackObserver(consumer, errorConsumer)
                // A new subscription is made on every bind. A holder rebound in place has its
                // previous one disposed here, and onViewRecycled disposes it, so a reused holder
                // never keeps updates from an older item.
                if (!boundHolders.add(holder)) {
                    holder.subscription.dispose()
                }
                // The observer subscribes first and is then stored as the holder's subscription,
                // which is the object later dispose calls act on.
                countChanges.subscribe(observer)
                holder.subscription = observer
                holder.bindItem(cartManager, menuItem, false)
                // The corner radius here is an integer resource converted to pixels, while group
                // rows read a dimension resource instead.
                val cornerRadius = DimensionUtils.toPx(context.resources.getInteger(2131361840))
                val request = Glide.with(context.applicationContext).load(menuItem.thumbUrl)
                val image = binding.image as ImageView
                request.override(image.width, image.height).placeholder(2131165564).error(2131165564)
                    .transform(RoundedCorners(cornerRadius)).into(image)
                itemView.setOnClickListener(ItemClickListener(holder, 16, menuItemPair))
                // An item counts as unavailable only when it is on the stop list and the stop-list
                // preference is on. The row is then dimmed to half alpha, the not-available label
                // is shown and the cart button is hidden. Every other case restores all three,
                // which matters because holders are reused.
                val unavailable = menuItem.inStopList && AppPreferences.isStopListEnabled()
                itemView.alpha = if (unavailable) 0.5f else 1.0f
                val notAvailable = binding.notAvailable as TextView
                notAvailable.visibility = if (unavailable) View.VISIBLE else View.GONE
                cartButton.visibility = if (unavailable) View.GONE else View.VISIBLE
            }
            else -> {
                val holder = viewHolder as BannerViewHolder
                val banner = (state as List<*>)[position] as Banner
                val context = mHost as Context
                val builder: SpannableStringBuilder
                // Each banner type has its own placeholders and text styles. Spans over the whole
                // text give the base appearance, font and paragraph alignment. Each replaced value
                // then gets its own appearance and, when its style names a font path, its
                // typeface. A null template is treated as empty.
                if (banner.type == BannerType.FIRST_ORDER) {
                    val template = banner.template ?: ""
                    val percent = banner.constants.percent
                    // The index is taken in the template before replacement, and the span runs
                    // from there for the replacement's length. With template "Get %{percent} off"
                    // and percent "15%", the index is 4, the text is "Get 15% off" and the span
                    // covers 4 to 7. replace changes every occurrence, but only the first one gets
                    // the span.
                    val percentIndex = template.indexOf("%{percent}")
                    val text = template.replace("%{percent}", percent)
                    builder = SpannableStringBuilder(text)
                    builder.setSpan(TextAppearanceSpan(context, 2131952016), 0, text.length, 17)
                    FontSpans.applyStyleFont(builder, 2131952016, 0, text.length)
                    builder.setSpan(AlignmentSpan.Standard(getAlignment(2131952016)), 0, text.length, 17)
                    if (percentIndex >= 0) {
                        builder.setSpan(TextAppearanceSpan(context, 2131952017), percentIndex,
                            percent.length + percentIndex, 17)
                        val fontPath = getStringAttribute(2131952017)
                        if (fontPath != null) {
                            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, fontPath)),
                                percentIndex, percent.length + percentIndex, 17)
                        }
                    }
                } else if (banner.type == BannerType.FREE_DELIVERY) {
                    val template = banner.template ?: ""
                    val deliveryTime = banner.constants.deliveryTime
                    val minDeliveryPrice = banner.constants.minDeliveryPrice
                    // Both indexes are first taken in the untouched template. The earlier
                    // placeholder's index stays valid, because replacing the later one only shifts
                    // text after it. With "%{delivery_time} min, from %{min_delivery_price}" and
                    // values "30" and "500", the time index stays 0 and the price index becomes 13
                    // in the final "30 min, from 500". When one placeholder is missing, its -1
                    // picks the branch that searches the other one again, which is still correct.
                    var deliveryTimeIndex = template.indexOf("%{delivery_time}")
                    var minPriceIndex = template.indexOf("%{min_delivery_price}")
                    val text: String
                    // The later placeholder is located again after the earlier one has been replaced
                    if (deliveryTimeIndex < minPriceIndex) {
                        val partial = template.replace("%{delivery_time}", deliveryTime)
                        minPriceIndex = partial.indexOf("%{min_delivery_price}")
                        text = partial.replace("%{min_delivery_price}", minDeliveryPrice)
                    } else {
                        val partial = template.replace("%{min_delivery_price}", minDeliveryPrice)
                        deliveryTimeIndex = partial.indexOf("%{delivery_time}")
                        text = partial.replace("%{delivery_time}", deliveryTime)
                    }
                    builder = SpannableStringBuilder(text)
                    builder.setSpan(TextAppearanceSpan(context, 2131952020), 0, text.length, 17)
                    FontSpans.applyStyleFont(builder, 2131952020, 0, text.length)
                    builder.setSpan(AlignmentSpan.Standard(getAlignment(2131952020)), 0, text.length, 17)
                    // Only this banner type also applies its base style's font path over the whole
                    // text.
                    val fontPath = getStringAttribute(2131952020)
                    if (fontPath != null) {
                        builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, fontPath)), 0,
                            text.length, 17)
                    }
                    if (deliveryTimeIndex >= 0) {
                        builder.setSpan(TextAppearanceSpan(context, 2131952018), deliveryTimeIndex,
                            deliveryTime.length + deliveryTimeIndex, 17)
                        val timeFontPath = getStringAttribute(2131952018)
                        if (timeFontPath != null) {
                            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, timeFontPath)),
                                deliveryTimeIndex, deliveryTime.length + deliveryTimeIndex, 17)
                        }
                    }
                    if (minPriceIndex >= 0) {
                        builder.setSpan(TextAppearanceSpan(context, 2131952022), minPriceIndex,
                            minDeliveryPrice.length + minPriceIndex, 17)
                        val priceFontPath = getStringAttribute(2131952022)
                        if (priceFontPath != null) {
                            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, priceFontPath)),
                                minPriceIndex, minDeliveryPrice.length + minPriceIndex, 17)
                        }
                    }
                } else {
                    // Used for every banner type other than FIRST_ORDER and FREE_DELIVERY, IMAGE
                    // included.
                    val template = banner.template ?: ""
                    val percent = banner.constants.percent
                    var percentIndex = template.indexOf("%{percent}")
                    val withPercent = template.replace("%{percent}", percent)
                    // The days-left index is searched after the percent replacement, so it is
                    // correct in the final text. The percent index is taken before it, so it moves
                    // by the days-left replacement when that placeholder comes first.
                    val daysLeft = "" + banner.constants.daysLeft
                    val daysLeftIndex = withPercent.indexOf("%{days_left}")
                    val text = withPercent.replace("%{days_left}", daysLeft)
                    // Example: template "%{days_left} days, %{percent} off", days left 3 and
                    // percent "20%". percentIndex is 19 in the template and daysLeftIndex is 0, so
                    // percentIndex becomes 19 + 1 - 12 = 8, where "20%" starts in "3 days, 20%
                    // off". When percent comes first, no shift is needed and none is made. A
                    // missing percent placeholder gives an empty range, so the index stays -1.
                    if (daysLeftIndex in 0 until percentIndex) percentIndex += daysLeft.length - "%{days_left}".length
                    builder = SpannableStringBuilder(text)
                    builder.setSpan(TextAppearanceSpan(context, 2131952089), 0, text.length, 17)
                    FontSpans.applyStyleFont(builder, 2131952089, 0, text.length)
                    builder.setSpan(AlignmentSpan.Standard(getAlignment(2131952089)), 0, text.length, 17)
                    if (percentIndex >= 0) {
                        builder.setSpan(TextAppearanceSpan(context, 2131952090), percentIndex,
                            percent.length + percentIndex, 17)
                        val fontPath = getStringAttribute(2131952090)
                        if (fontPath != null) {
                            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, fontPath)),
                                percentIndex, percent.length + percentIndex, 17)
                        }
                    }
                    if (daysLeftIndex >= 0) {
                        builder.setSpan(TextAppearanceSpan(context, 2131952088), daysLeftIndex,
                            daysLeft.length + daysLeftIndex, 17)
                        val fontPath = getStringAttribute(2131952088)
                        if (fontPath != null) {
                            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, fontPath)),
                                daysLeftIndex, daysLeft.length + daysLeftIndex, 17)
                        }
                    }
                }
                // All banners share the one RoundedCorners transform built in the constructor.
                val imgTransform = handler as RoundedCorners
                val binding = holder.binding
                val textView = binding.d as TextView
                // IMAGE banners still have their text built above, but only the picture is shown.
                textView.visibility = if (banner.type == BannerType.IMAGE) View.GONE else View.VISIBLE
                (binding.d as TextView).text = builder
                val requestOptions = RequestOptions()
                    .transform(imgTransform)
                val itemView = holder.itemView
                val request = Glide.with(itemView.context).load(banner.url).apply(requestOptions)
                val transitionOptions = DrawableTransitionOptions()
                transitionOptions.crossFade()
                request.transition(transitionOptions).into(binding.c as AppCompatImageView)
                itemView.setOnClickListener(ItemClickListener(holder, 18, banner))
            }
        }
    }

    /**
     * In kind 0, view type 0 creates a header holder and 1 a child holder, both with the listener
     * from handler; header holders also get a reference to this adapter. Any other view type
     * throws. Kinds 1 and 2 ignore viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        when (kind) {
            0 -> {
                val listener = handler as MenuItemListener
                val viewHolder: HeaderViewHolder
                if (viewType == 0) {
                    val headerViewHolder = MenuGroupHeaderViewHolder(parent, listener)
                    viewHolder = headerViewHolder
                    headerViewHolder.adapter = this
                } else {
                    if (viewType != 1) {
                        throw IllegalStateException("Incorrect ViewType found")
                    }
                    viewHolder = MenuGroupChildViewHolder(parent, listener)
                }
                return viewHolder
            }
            1 -> return CartItemViewHolder(parent, mHost as ItemCallback)
            else -> return BannerViewHolder(parent, what as MenuItemListener)
        }
    }

    /**
     * Kind 1 disposes every live count subscription and forgets the holders, so no callback
     * reaches rows of a list that is gone.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        if (kind == 0) {
            (what as ArrayList<RecyclerView>).remove(recyclerView)
        } else if (kind == 1) {
            boundHolders.forEach { it.subscription.dispose() }
            boundHolders.clear()
        }
    }

    /**
     * Pairs with the bind step: a recycled kind-1 holder loses its subscription and leaves
     * boundHolders, so its next bind starts with a fresh entry.
     */
    override fun onViewRecycled(viewHolder: HeaderViewHolder)
    {
        if (kind == 1) {
            val holder = viewHolder as CartItemViewHolder
            holder.subscription.dispose()
            boundHolders.remove(holder)
        }
    }

    // Returns the position right after the first item of the group, or -1 when there is none
    fun findGroupPosition(groupId: Long): Int
    {
        // A row matches when either its group id or its cart item entity's id equals groupId. With
        // group ids [4, 4, 7] and no entities, groupId 7 first matches at index 2 and returns 3,
        // while groupId 9 returns -1.
        val size = (handler as List<*>).size
        var index = 0
        while (index < size) {
            val menuItemPair = (handler as List<*>)[index] as MenuItemPair
            if (menuItemPair.group.id != groupId) {
                val parentGroup = menuItemPair.cartItemEntity
                if (parentGroup == null || parentGroup.id != groupId) {
                    index++
                    continue
                }
            }
            index++
            return index
        }
        return -1
    }

    /**
     * Kind 1: the row's menu group id. The cart item entity is ignored here.
     */
    fun getGroupId(position: Int): Long
    {
        return ((handler as List<*>)[position] as MenuItemPair).group.id
    }

    /**
     * Gives the same value as getGroupId, which differs from getItemId because getItemId uses the
     * cart item entity's id.
     */
    fun getItemIdAt(position: Int): Long = getGroupId(position)

    /**
     * A typed view of handler for kind 1. Setting it replaces the list but does not notify the
     * adapter, so callers must signal the change themselves.
     */
    @Suppress("UNCHECKED_CAST")
    var items: List<MenuItemPair>
        get() = handler as List<MenuItemPair>
        set(value) { handler = value }

    /**
     * Index of the first row whose menu item has this id, or -1 when no row does.
     */
    fun findPositionById(itemId: Long): Int =
        (handler as List<*>).indexOfFirst { (it as MenuItemPair).menuItem.id == itemId }

    /**
     * Kind 0: each parent item becomes a collapsed MenuGroupListEntry in a new list. Every element
     * must be a MenuGroupParentItem, or the cast throws.
     */
    constructor(parentItemList: List<*>, listener: MenuItemListener) : super()
    {
        kind = 0
        val entries = ArrayList<MenuGroupListEntry>()
        for (index in parentItemList.indices)
        {
            val listItem = parentItemList[index] as MenuGroupParentItem
            val parentListItem = MenuGroupListEntry()
            parentListItem.parentListItem = listItem
            parentListItem.expanded = false
            entries.add(parentListItem)
        }
        mHost = entries
        what = ArrayList<RecyclerView>()
        handler = listener
    }
    /**
     * Kind 1: the cart manager is fetched from the app-wide component once and shared by all rows.
     * The row list starts empty and is filled through items.
     */
    constructor(itemCallback: ItemCallback, dialogsController: DialogManager) : super()
    {
        kind = 1
        mHost = itemCallback
        what = dialogsController
        state = (AppInjector.getInstance().component() as AppComponentImpl).interceptorProvider.get()
        handler = ArrayList<MenuItemPair>()
    }
    /**
     * Kind 2: the banner list starts empty. One RoundedCorners transform, with its radius taken
     * from a dimension resource, serves every banner.
     */
    constructor(host: Context, listener: MenuItemListener) : super()
    {
        kind = 2
        state = ArrayList<Banner>()
        mHost = host
        what = listener
        val width = host.resources.getDimensionPixelSize(2131099733)
        handler = RoundedCorners(width)
    }
}
