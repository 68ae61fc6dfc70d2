package app.dialog

import android.content.Intent
import app.data.local.MenuItem2
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity

/**
 * Opens the modifier editor of [menuItem] over the dialogs' activity; the editor loads the dish by
 * its id.
 */
fun DialogManager.showModifiersDialog(menuItem: MenuItem2) {
    val intent = Intent(activity, EditModifiersActivity::class.java)
        .putExtra("PARAM_MENU_ITEM_ID", menuItem.id)
    activity.startActivity(intent)
}
