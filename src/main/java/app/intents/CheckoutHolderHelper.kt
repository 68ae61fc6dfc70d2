/*
 * Builds the intent that opens the modifiers screen for one dish, carrying the extras that
 * AddToCartListener reads back when the dish is added to the cart.
 */
package app.intents

import analytics.AddSource
import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.utils.ScreenName

/**
 * The intents of the modifiers screen: a dish put together before it goes into the cart.
 */
object CheckoutHolderHelper {

    /**
     * The screen loads the dish by [menuItemId]; the line lands in the cart under [groupId], and
     * [whereIs] and [source] name where it was added from.
     */
    @JvmStatic
    fun editModifiersIntent(
        context: Context,
        menuItemId: Long,
        groupId: Long?,
        whereIs: ScreenName,
        source: AddSource
    ): Intent {
        // whereIs is stored by name because the GENERAL add event rebuilds it with
        // ScreenName.valueOf, and source is stored as a Serializable.
        val intent = Intent(context, EditModifiersActivity::class.java)
            .putExtra("PARAM_MENU_ITEM_ID", menuItemId)
            .putExtra("PARAM_WHERE_IS", whereIs.name)
            .putExtra("PARAM_SOURCE", source)
        groupId?.let { intent.putExtra("PARAM_GROUP_ID", it) }
        return intent
    }
}
