/*
 * Starts the modifier editor as a separate activity from the manager's activity, with the item's
 * id, the item-details screen name and the general add source; the dialog list plays no part.
 */
package app.dialog

import analytics.AddSource
import app.data.local.MenuItem2
import app.intents.CheckoutHolderHelper
import com.telvavik.deliveryguru.utils.ScreenName

/**
 * Opens the modifier editor of [menuItem] over the dialogs' activity; the editor loads the dish by
 * its id.
 */
fun DialogManager.showModifiersDialog(menuItem: MenuItem2) {
    activity.startActivity(
        CheckoutHolderHelper.editModifiersIntent(activity, menuItem.id, null, ScreenName.ITEM_DETAILS, AddSource.GENERAL)
    )
}
