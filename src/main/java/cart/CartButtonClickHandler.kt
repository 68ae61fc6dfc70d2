package cart

import android.content.Context
import android.content.Intent
import app.cart.CartManager
import app.data.local.MenuItem2
import app.dialog.DialogManager
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import widgets.ClickListener

/**
 * The cart button of a menu row: minus takes one serving out of the cart, plus and the button
 * itself put one in under [groupId]. A dish with modifier groups is put together on its own
 * screen instead.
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
        if (menuItem.hasModifierGroups()) {
            val intent = Intent(context, ItemDetailActivity::class.java)
                .putExtra("EXTRA_ITEM_ID", menuItem.id)
                .putExtra("EXTRA_GROUP_ID", groupId)
                .putExtra("EXTRA_SINGLE_ITEM", true)
            context.startActivity(intent)
            return
        }
        cartManager.add(menuItem, emptyList(), 1, groupId)
    }
}
