/*
 * Handles the cart button of the modifiers screen, reading all of its state from the
 * EditModifiersActivity passed as target. It first walks the dish's modifier groups and stops at
 * the first required group with no selection, marking that group and scrolling to it. Otherwise it
 * writes to the activity's cart manager. An edited line takes the new modifiers and absorbs any
 * duplicate line, while a new dish is added with its count and group id and then reported to
 * analytics by its add source. The activity is finished only after one of these two writes.
 */
package app.dispatch2

import analytics.AddSource
import androidx.core.widget.NestedScrollView
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.ScreenName
import widgets.ClickListener

/**
 * Built copy of kind 18 of the R8-merged [CartListener]: the cart button of the modifiers screen,
 * which checks the required groups and puts the item with its modifiers into the cart.
 */
class AddToCartListener(val kind: Int, val target: Any) : ClickListener {

    /**
     * The first required group with nothing selected stops the confirm. The error is shown, the
     * view scrolls to it and the activity stays open.
     */
    override fun onMainClick() {
        // Any target other than an EditModifiersActivity makes this cast throw ClassCastException.
        val activity = target as EditModifiersActivity
        val menuItem = activity.menuItem
        var quantity = 0
        for (element in menuItem.modifierGroups) {
            val group = element as ModifierGroup
            // Only OR_REQUIRED and AND_REQUIRED groups are checked. A required group passes once
            // getGroupQuantity gives 1 or more, so a quantity of 0 stops the loop here.
            if ((group.selectionType != ModifierSelectionType.OR_REQUIRED &&
                    group.selectionType != ModifierSelectionType.AND_REQUIRED) ||
                activity.getGroupQuantity(group.id) >= 1
            ) {
                continue
            }
            // A required group has nothing selected: flag it and scroll to it
            val groupView = activity.groupHeaderViews[group.id]
            activity.setGroupRequiredState(true, group.id)
            // The scroll view is taken to be the direct parent of modifiersContainer, so the cast
            // throws if the layout places anything else there. With no header view for the group,
            // the scroll goes to the top.
            val binding = activity.binding
            (binding.modifiersContainer.parent as NestedScrollView).smoothScrollTo(0, groupView?.top ?: 0)
            return
        }

        // A non-null cartItem means an existing line is being edited, and null means a new dish is
        // being added.
        val editedEntry = activity.cartItem
        val repository = activity.cartManager
        // On edit, a matching line with the same modifiers is merged in. Its quantity is added to
        // the edited entry before it is removed. For example, 2 plus 3 gives 5.
        if (editedEntry != null) {
            val modifiers = activity.selectedModifiers
            val productId = editedEntry.menuItem.id
            val line = editedEntry.cartRecord
            val existing = repository.findMatching(productId, line.id, modifiers)
            line.modifiers = modifiers
            if (existing != null) {
                repository.setQuantity(editedEntry, line.count + existing.cartRecord.count)
                repository.remove(existing)
            }
            // The edited line is saved with its new modifiers whether or not a duplicate was
            // merged into it.
            repository.update(line)
        } else {
            // groupId is null when the intent or its extras are missing.
            val groupId: Long? = activity.intent?.extras?.let {
                com.bumptech.glide.d_2.A(it, "PARAM_GROUP_ID")
            }
            val modifiers = activity.selectedModifiers
            // When a line with these modifiers already exists, its quantity is carried forward.
            // For example, an existing 2 is re-added as 3, and a new line is added as 1.
            val existing = repository.findMatching(menuItem.id, 0L, modifiers)
            if (existing != null) {
                quantity = existing.cartRecord.count
            }
            repository.add(menuItem, modifiers, quantity + 1, groupId)
            val source = activity.intent.extras?.getSerializable("PARAM_SOURCE") as? AddSource
            // A missing or non-AddSource source counts as GENERAL.
            when (source ?: AddSource.GENERAL) {
                AddSource.GENERAL -> {
                    // The GENERAL event requires PARAM_WHERE_IS and a name valid for
                    // ScreenName.valueOf, otherwise it throws. The cart size is read after the
                    // add.
                    val whereIs = activity.intent.getStringExtra("PARAM_WHERE_IS")
                        ?: throw IllegalStateException()
                    AnalyticsEvents.reportAddToCart(
                        menuItem,
                        ScreenName.valueOf(whereIs),
                        repository.items.size
                    )
                }
                AddSource.CART_RECOMMENDATIONS -> AnalyticsEvents.reportRecommendationAddedFromCart(menuItem)
                AddSource.SEARCH_RECOMMENDATIONS -> AnalyticsEvents.reportRecommendationAddedFromSearch(menuItem)
            }
        }
        // This is reached on both paths, and only after every required group had a selection.
        activity.finish()
    }

    override fun onStartClick() {}

    override fun onEndClick() {}
}
