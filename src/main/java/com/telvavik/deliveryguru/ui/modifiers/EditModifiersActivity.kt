/*
 * Builds a screen for choosing the modifiers of one menu item, either pre-filled from an existing
 * cart item or loaded by menu item id through the presenter, which answers through onItemSelected.
 * bindMenuItem inflates a header for each modifier group and a row for each modifier into one
 * container, and records them in groupHeaderViews and modifierRows. The other methods read that
 * shared state. Checkable rows (type 1) get click listeners and are pre-clicked, while counter
 * rows (type 2) take their count from the saved cart record. selectedModifiers turns the rows into
 * records, and updateTotalPrice prices them, so menuItem must be bound before any pricing.
 */
package com.telvavik.deliveryguru.ui.modifiers

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cart.list.GeneratedActivityBase as BaseActivity
import app.cart.CartItem
import modifiers.ModifierCountListener as CheckoutCoordinator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.ModifierViewBinder
import com.telvavik.deliveryguru.utils.AppUtils.sumModifierPrices as calculateDishPrice
import databinding.ActivityEditModifiersBinding
import app.util2.PriceFormat as PriceFormatter
import app.dispatch2.AddToCartListener as CartListener
import app.data.local.MenuItem2 as MenuItem
import app.data.local.ModifierRecord
import modifiers.EditModifiersPresenter
import modifiers.MenuItemListener
import modifiers.ModifierClickListener
import modifiers.ModifierRow
import androidx.core.widget.TextViewCompat as TextViewUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.math.max

/**
 * Implements MenuItemListener so the presenter can hand back a loaded menu item, which is then
 * bound with no cart item.
 */
class EditModifiersActivity : BaseActivity(3), MenuItemListener {
    lateinit var binding: ActivityEditModifiersBinding
    var cartItem: CartItem? = null
    lateinit var menuItem: MenuItem
    /**
     * One entry per modifier of every group, appended in display order by bindMenuItem; the
     * per-group methods below pick rows out of it by groupId.
     */
    val modifierRows: MutableList<ModifierRow> = mutableListOf()
    /**
     * Keyed by group id; a lookup for a group that has no header yet gives null.
     */
    val groupHeaderViews: MutableMap<Long, View> = mutableMapOf()

    @Inject
    lateinit var presenter: EditModifiersPresenter

    /**
     * Shows or hides the group's required marker and switches its background colour and name style
     * together; an unknown groupId returns before touching any view.
     */
    fun setGroupRequiredState(should: Boolean, groupId: Long) {
        val headerView = groupHeaderViews[groupId] ?: return
        headerView.findViewById<View>(R.id.required).visibility = if (should) View.VISIBLE else View.GONE

        // Text appearance styles for the group name
        val stateText = if (should) 2131951993 else 2131951992
        val backColor = ContextCompat.getColor(this, if (should) R.color.ripple_magenta else R.color.ripple_gray)
        headerView.setBackgroundColor(backColor)
        TextViewUtils.setTextAppearance(headerView.findViewById<TextView>(R.id.name), stateText)
    }

    /**
     * The increment side stays enabled only while count is below the modifier's maxCount, e.g.
     * maxCount 3 with count 3 disables it; animateState gets whether the count is zero plus the
     * animate flag, which bindMenuItem passes as false for the first layout.
     */
    fun updateGroupButtons(group: ModifierGroup, animate: Boolean) {
        // Row type 2: counter rows with a cart button
        modifierRows.filter { it.type == 2 && it.groupId == group.id }
            .forEach { row ->
                val counterNull = row.count == 0
                row.cartButton.setButton2Enabled(row.count < row.modifier.maxCount)
                CartButton.updateCounter(row.cartButton, row.count)
                row.cartButton.animateState(counterNull, animate)
            }
    }

    /**
     * Reads the lateinit menuItem, so calling this before bindMenuItem throws
     * UninitializedPropertyAccessException.
     */
    fun updateTotalPrice() {
        val price = calculateDishPrice(menuItem, selectedModifiers)
        binding.priceInfoLayout.totalPrice.text = PriceFormatter.format(this, price)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditModifiersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findToolbar().setNavigationIcon(R.drawable.vector_close)

        ModifierViewBinder(this, binding.priceInfoLayout.container, binding.frame, R.layout.layout_menu_item, Gravity.TOP)

        // With a cart item id the screen edits that cart entry and binds at once, so saved
        // quantities drive the initial selection.
        val cartItemId = intent.extras?.let { com.bumptech.glide.d_2.A(it, "PARAM_CART_ITEM_ID") }?.toLong()
        if (cartItemId != null) {
            val item = cartManager.getCartItem(cartItemId)
            val menuItem = item.menuItem
            bindMenuItem(item, menuItem)
        }

        // With a menu item id, binding waits for the presenter's onItemSelected callback, which
        // passes no cart item, so default modifiers are selected instead of saved ones.
        val menuItemId = intent.extras?.let { com.bumptech.glide.d_2.A(it, "PARAM_MENU_ITEM_ID") }?.toLong()
        if (menuItemId != null) {
            presenter.loadMenuItem(menuItemId)
        }

        val button = binding.priceInfoLayout.cartButton
        button.setText(getString(R.string.done))
        binding.priceInfoLayout.cartButton.setClickListener(CartListener(18, this))
    }

    /**
     * Sums counts across both row types of the group, e.g. rows with counts 1, 0 and 2 give 3.
     */
    fun getGroupQuantity(groupId: Long): Int {
        return modifierRows.filter { it.groupId == groupId }.sumBy { it.count }
    }

    /**
     * Returns 0 when there is no cart item, no saved record or no matching modifier; if an id
     * appears twice, the first match wins.
     */
    fun getSavedQuantity(modifierId: Long): Int {
        val modifiers = cartItem?.cartRecord?.modifiers ?: emptyList()
        return modifiers.firstOrNull({ it.id == modifierId })?.quantity ?: 0
    }

    /**
     * Rebuilt on every read; rows with count 0 are left out, e.g. counts [2, 0, 1] give two
     * records.
     */
    val selectedModifiers: ArrayList<ModifierRecord>
        get() = modifierRows
            .filter { it.count > 0 }
            .map { ModifierRecord(it.modifier.id, it.count) }
            .let { ArrayList(it) }

    /**
     * Rows are added to modifierRows before updateGroupButtons and the pre-clicks run, because
     * both of those read that list; a separator follows every row except the last one in its
     * group.
     */
    fun bindMenuItem(cartItem: CartItem?, menuItem: MenuItem) {
        this.cartItem = cartItem
        this.menuItem = menuItem

        binding.title.text = menuItem.name
        for (group in this.menuItem.modifierGroups) {
            val name = group.label
            val groupLayout = layoutInflater.inflate(2131493001, binding.modifiersContainer, false)
            groupLayout.findViewById<TextView>(R.id.name).text = name
            binding.modifiersContainer.addView(groupLayout)
            groupHeaderViews[group.id] = groupLayout
            val groupRows: MutableList<ModifierRow> = mutableListOf()
            for (index in 0 until group.modifiers.size) {
                val modifier = group.modifiers[index]
                val rowView: ModifierRow
                // Non-quantitative modifiers become checkable rows; quantitative ones become
                // counter rows whose layout depends on showImages.
                if (!modifier.quantitative) {
                    val modifierRow = layoutInflater.inflate(2131493004, binding.modifiersContainer, false)
                    binding.modifiersContainer.addView(modifierRow)
                    // Row type 1: checkable rows
                    rowView = ModifierRow(modifierRow, 1, modifier, group.id)
                    val imageView = modifierRow.findViewById<ImageView>(R.id.image)
                    if (group.showImages) {
                        val options = RequestOptions()
                        options.placeholder(R.drawable.image_placeholder)
                        Glide.with(this).load(modifier.image?.thumbUrl).apply(options).into(imageView)
                    } else {
                        imageView.visibility = View.GONE
                    }
                    modifierRow.findViewById<TextView>(R.id.name).text = modifier.name
                    // Price text is set only for prices above zero, and non-master modifiers get a
                    // "+ " prefix, e.g. "+ " before the formatted price.
                    if (modifier.price > BigDecimal.ZERO) {
                        var priceText = PriceFormatter.format(this, modifier.price)
                        if (!modifier.master) {
                            priceText = "+ $priceText"
                        }
                        modifierRow.findViewById<TextView>(R.id.price).text = priceText
                    }
                } else {
                    val modifierRow = layoutInflater.inflate(
                        if (group.showImages) 2131493002 else 2131493003,
                        binding.modifiersContainer,
                        false
                    )
                    binding.modifiersContainer.addView(modifierRow)
                    rowView = ModifierRow(modifierRow, 2, modifier, group.id)
                    if (group.showImages) {
                        val imageOptions = RequestOptions()
                        imageOptions.placeholder(R.drawable.image_placeholder)
                        Glide.with(this).load(modifier.image?.thumbUrl).apply(imageOptions)
                            .into(modifierRow.findViewById<ImageView>(R.id.image))
                    }
                    modifierRow.findViewById<TextView>(R.id.name).text = modifier.name
                    // Counter rows show their price even when it is zero, unlike checkable rows.
                    modifierRow.findViewById<TextView>(R.id.price).text = PriceFormatter.format(this, modifier.price)
                    // max with 0 keeps the starting count from going negative whatever quantity
                    // was saved.
                    rowView.count = max(getSavedQuantity(modifier.id), 0)
                    rowView.cartButton.setClickListener(CheckoutCoordinator(this, group, rowView, modifier, 20))
                }
                groupRows.add(rowView)
                modifierRows.add(rowView)
                if (index < group.modifiers.size - 1) {
                    binding.modifiersContainer.addView(layoutInflater.inflate(2131493000, binding.modifiersContainer, false))
                }
            }
            // Sets the initial counter state without animation once all rows of the group exist.
            updateGroupButtons(group, false)
            val groupRowsFiltered = groupRows.filter { it.type == 1 }
            if (groupRowsFiltered.isNotEmpty()) {
                for (r2 in groupRowsFiltered) {
                    // The selection type decides the order of the arguments, and with it which
                    // ModifierClickListener constructor is called.
                    if (ModifierSelectionType.isAndOrAndRequired(group.selectionType)) {
                        r2.view.setOnClickListener(ModifierClickListener(r2, group, this))
                    } else {
                        r2.view.setOnClickListener(ModifierClickListener(group, r2, this))
                    }
                }
                // Listeners are attached before this loop so that performClick goes through the
                // same selection handling as a user tap. A new item clicks its default rows; an
                // edited item clicks the rows with a saved quantity above zero.
                for (r1 in groupRowsFiltered) {
                    if (this.cartItem == null) {
                        if (r1.modifier.isDefault) {
                            r1.view.performClick()
                        }
                        continue
                    }
                    if (getSavedQuantity(r1.modifier.id) > 0) {
                        r1.view.performClick()
                    }
                }
            }
        }
        // Runs after all groups are bound, so the pre-clicked selections are included in the
        // total.
        updateTotalPrice()
        // An item in the stop list hides the Done button and shows the not-available notice
        // instead.
        binding.priceInfoLayout.cartButton.visibility = if (menuItem.inStopList) View.GONE else View.VISIBLE
        binding.priceInfoLayout.notAvailable.visibility = if (menuItem.inStopList) View.VISIBLE else View.GONE
    }

    override fun onItemSelected(item: MenuItem) {
        bindMenuItem(null, item)
    }

    /**
     * Only OR and OR_REQUIRED groups are affected. Every other row in the same group, compared by
     * view identity, drops to count 0, and checkable ones lose their checkmark, while the passed
     * row keeps its count. Other selection types leave all rows unchanged.
     */
    fun clearOtherSelections(modifierRow: ModifierRow, group: ModifierGroup) {
        if (group.selectionType == ModifierSelectionType.OR_REQUIRED || group.selectionType == ModifierSelectionType.OR) {
            for (r1 in modifierRows) {
                if (r1.groupId == group.id) {
                    val currentView = modifierRow.view
                    val groupView = r1.view
                    if (groupView != currentView) {
                        r1.count = 0
                        if (r1.type == 1) {
                            groupView.setCheckVisible(false)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Toggles the checkmark view inside a checkable row; clearOtherSelections uses it to
         * uncheck rows.
         */
        @JvmStatic
        fun View.setCheckVisible(visible: Boolean) {
            findViewById<View>(R.id.check).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
