/*
 * An Rx mapping function chosen by kind: kind 4 turns a Menu into its items with the given ids,
 * and any other kind throws.
 */
package functions

import app.data.local.MenuItem2
import com.telvavik.deliveryguru.entity.Menu
import io.reactivex.rxjava3.functions.Function

class MenuItemConverters(private val kind: Int, private val ids: List<Long>) : Function<Any, List<MenuItem2>> {

    override fun apply(value: Any): List<MenuItem2> {
        when (kind) {
            // The menu's items with the given ids, in the order of the ids; ids no longer in the
            // menu are skipped.
            4 -> {
                val menu = value as Menu
                // With ids [5, 2, 9] and 9 absent from the menu, the result holds item 5 and then
                // item 2.
                return ids.mapNotNull { menu.getItem(it) }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
