/*
 * Reads every stored menu item once and compares it against the id list, so an empty list clears
 * every stop-list mark.
 */
package tasks

import app.menu2.MenuItemStore

/**
 * Work on the menu store handed to the database; [kind] selects the work. Kind 27: marks the
 * stored items whose ids are in [arg] as stop-listed and clears the mark on all others.
 */
class StoreTask(
    private val target: Any,
    private val kind: Int,
    private val arg: Any
) : Runnable {

    override fun run() {
        when (kind) {
            27 -> {
                val store = target as MenuItemStore
                val stopListIds = arg as List<*>
                for (item in store.menuItemDao.getAllItems()) {
                    // contains compares with equals, so the ids in the list must have the same
                    // boxed type as item.id. For example, ids [3, 7] mark items 3 and 7 and unmark
                    // item 5 if it was marked.
                    val inStopList = stopListIds.contains(item.id)
                    // Only rows whose flag changes are written.
                    if (item.isInStopList != inStopList) {
                        item.isInStopList = inStopList
                        store.menuItemDao.updateAdapter.handle(item)
                    }
                }
            }
        }
    }
}
