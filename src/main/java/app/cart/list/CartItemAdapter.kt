/*
 * Binds cart rows to a RecyclerView with swipe-to-reveal support. Each CartListItem becomes one
 * inflated CartItemViewHolder, and onBindViewHolder fills its title, modifiers, price, thumbnail
 * and counter from the cart item. The locked flag and the item's selectability decide which views
 * show, how they are dimmed, and what the gift label and divider are anchored to. Clicks on the
 * row, the counter buttons and the remove button go to listener objects built on each bind from
 * the item, the holder and CartManager. One swipe manager is handed to every holder and is told
 * about each row at the end of binding.
 */
package app.cart.list

import androidx.recyclerview.widget.RecyclerView.ViewHolder as A0_2
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.cart.CartManager
import app.cart.list.CartActivityListener as CartActivityHolder
import dynamite.AppContainer
import app.dispatch.DispatchAdapter
import app.util2.PriceFormat as PriceFormatter
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter as SwipeAdapter
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.CartTextUtils

class CartItemAdapter(
    val cartManager: CartManager,
    val listener: CartActivityHolder,
) : SwipeAdapter() {

  /**
   * Rows are read from this list by position; assigning a new list does not by itself notify the
   * adapter.
   */
  var items: List<CartListItem> = emptyList()
  /**
   * One swipe manager serves the whole adapter and is passed to every holder, so open and closed
   * state is tracked across rows.
   */
  val itemRecyclerManager = SwipeItemRecyclerMangerImpl(this)

  override fun getItemCount(): Int {
    return this.items.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): A0_2 {
    return CartItemViewHolder(parent, this.itemRecyclerManager, this.listener)
  }

  override fun onBindViewHolder(holder: A0_2, position: Int) {
    val itemHolder = holder as CartItemViewHolder
    val item = this.items[position]
    val itemRecyclerManager = DispatchAdapter(2, this)
    val cartManager = this.cartManager
    val cartListItem = item
    val cartItem = cartListItem.cartItem
    val menuItem = cartItem.menuItem
    val binding = itemHolder.binding

    val swipeLayout = binding.swipeLayout as SwipeLayout
    // A recycled holder may still be swiped open from its previous row, so it is closed before
    // rebinding.
    swipeLayout.close(false, true)

    val locked = cartListItem.locked
    val swipeLayout2 = binding.swipeLayout as SwipeLayout
    val isDraggable = !locked
    // Locked rows cannot be swiped right.
    swipeLayout2.setRightSwipeEnabled(isDraggable)

    val groupName: String = menuItem.name
    binding.title.text = groupName

    val cartRecord = cartItem.cartRecord
    val modifierNames = CartTextUtils.formatModifierNames(cartItem.menuItem, cartRecord.modifiers)
    binding.modifiers.text = modifierNames

    val itemLayout = itemHolder.itemView
    val context = itemLayout.context
    val priceString = PriceFormatter.format(context, cartItem.calculatePrice())
    binding.price.text = priceString

    val cartButton = binding.cartButton as CartButton
    val count = cartRecord.count
    // Expanded at once because a reused holder may still be collapsed from another item.
    cartButton.animateState(false, false)
    cartButton.counter.setText(count.toString(), false)

    val resources = itemLayout.resources
    val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.size_thumb_square)
    val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_image_placeholder)
        .transform(RoundedCorners(dimensionPixelSize))
    Glide.with(itemLayout.context)
        .load(menuItem.thumbUrl)
        .apply(requestOptions)
        .into(binding.image)

    // An item that is not selectable shows the not-available label and hides its counter instead.
    binding.notAvailable.visibility = if (!cartItem.isSelectable()) View.VISIBLE else View.GONE

    val cartButton2 = binding.cartButton as CartButton
    val isSelectable = cartItem.isSelectable()
    cartButton2.visibility = if (isSelectable) View.VISIBLE else View.GONE

    val layout = binding.root as RelativeLayout
    // Selectable with count 0 dims every leaf except the counter, so the counter stays usable;
    // selectable with a count above 0 restores every leaf to full alpha; not selectable dims
    // everything.
    if (cartItem.isSelectable()) {
      val flag = cartRecord.count == 0
      val exceptViewId = if (flag) cartButton2.id else 0
      CartItemViewHolder.setChildrenAlpha(layout, exceptViewId, flag)
    } else {
      CartItemViewHolder.setChildrenAlpha(layout, 0, true)
    }

    val price = cartItem.calculatePrice()
    // The price hides only for a locked item whose price fails hasPrice; an unlocked item always
    // keeps it.
    val showPrice = !(locked && !AppContainer.hasPrice(price))

    binding.price.visibility = if (showPrice) View.VISIBLE else View.GONE

    // The gift label is anchored to the price view when the price is shown, and to the spacer
    // otherwise.
    val padding = if (showPrice) R.id.amt else R.id.spacer
    val params1 = binding.giftItem.layoutParams as RelativeLayout.LayoutParams
    params1.addRule(3, padding)
    binding.giftItem.setLayoutParams(params1)

    binding.giftItem.visibility = if (locked) View.VISIBLE else View.GONE

    // The label text depends on whether the price counts as a promo price.
    val textBtnRes = if (AppContainer.isPromoPrice(cartItem.calculatePrice())) {
      R.string.avail_coupon
    } else {
      R.string.comp_one
    }
    binding.giftItem.setText(textBtnRes)

    // Locked with a price anchors the divider to lblDesc; unlocked anchors it to amt, since
    // showPrice is always true then; locked without a price anchors it to cartBtn.
    val spacer = if (showPrice && locked) {
      R.id.lblDesc
    } else if (showPrice || !locked) {
      R.id.amt
    } else {
      R.id.cartBtn
    }
    val params2 = binding.bottomDivider.layoutParams as RelativeLayout.LayoutParams
    params2.addRule(3, spacer)
    binding.bottomDivider.setLayoutParams(params2)

    binding.giftOverlay.visibility = if (locked) View.VISIBLE else View.GONE
    layout.setOnClickListener(ItemClickListener(cartListItem, itemHolder, cartItem, 0))

    // Both counter buttons are off for locked rows; for example, count 3 with maxCount 3 leaves
    // button 1 on and button 2 off.
    cartButton2.setButton1Enabled(cartRecord.count > 0 && !locked)
    cartButton2.setButton2Enabled(cartRecord.count < menuItem.maxCount && !locked)
    cartButton2.setClickListener(CartButtonClickListener(cartItem, cartManager, itemHolder, 0))

    val removeItemListener = CartItemRemoveListener(itemHolder, cartManager, cartItem, itemRecyclerManager)
    binding.removeButton.setOnClickListener(removeItemListener)

    // Registers this row with the shared swipe manager once all listeners are set.
    this.itemRecyclerManager.bindView(itemLayout, position)
  }
}
