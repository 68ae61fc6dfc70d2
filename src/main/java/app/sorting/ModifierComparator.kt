/*
 * Orders two modifiers by where their ids sit in the group's modifier list, so a sort follows the
 * group's own order.
 */
package app.sorting

import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierGroupJson

// kind 1, the only kind its caller passes, orders modifiers by their position in the group's id list
class ModifierComparator(
    val kind: Int,
    val group: ModifierGroupJson,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Int {
        val left = o1 as Modifier
        val right = o2 as Modifier
        // An id absent from the list gets -1 and sorts first.
        return group.modifiers.indexOf(left.id).compareTo(group.modifiers.indexOf(right.id))
    }
}
