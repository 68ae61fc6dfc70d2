/*
 * All five fields must be set before a click arrives, since the lateinit ones throw otherwise. The
 * main click behaves exactly like the plus button.
 */
package cart

import analytics.AddSource
import android.content.Context
import app.cart.CartManager
import app.data.local.MenuItem2
import app.dialog.DialogManager
import app.intents.CheckoutHolderHelper
import com.telvavik.deliveryguru.utils.ScreenName
import widgets.ClickListener

/**
 * The cart button of a menu row: minus takes one serving out of the cart, plus and the button
 * itself put one in under [groupId]. A dish with modifier groups is put together on the modifiers
 * screen instead, under the same group.
 */
class CartButtonClickHandler : ClickListener {
    lateinit var context: Context
    lateinit var dialogsController: DialogManager
    lateinit var menuItem: MenuItem2
    var groupId = 0L
    lateinit var cartManager: CartManager

    override fun onMainClick() {
        onEndClick()
    }

    override fun onStartClick() {
        cartManager.remove(menuItem)
    }

    override fun onEndClick() {
        // Returns right after launching, so nothing is added here; a dish with modifiers never
        // enters the cart directly from this handler.
        if (menuItem.hasModifierGroups()) {
            context.startActivity(
                CheckoutHolderHelper.editModifiersIntent(context, menuItem.id, groupId, ScreenName.MENU, AddSource.GENERAL)
            )
            return
        }
        // Reached only when the dish has no modifier groups; one serving goes in with an empty
        // list.
        cartManager.add(menuItem, emptyList(), 1, groupId)
    }
}
