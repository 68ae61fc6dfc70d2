/*
 * Finds the tags that would leave no dish if added to the current selection, working on a pair of
 * all tags and the menu.
 */
package app.checkout

import app.data.TagsStore
import com.telvavik.deliveryguru.data.api.models.Tag
import com.telvavik.deliveryguru.entity.Menu

/**
 * Kind 15: from the tags and the menu, the ids of the tags that no visible dish carrying all the
 * selected tags [arg] has, so choosing one of them would leave nothing to show.
 */
class TagsDisabler(
    private val target: TagsStore,
    private val kind: Int,
    private val arg: List<Long>
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val tagsAndMenu = value as Pair<List<Tag>, Menu>
        val (tags, menu) = tagsAndMenu
        // An empty selection matches every visible item, since containsAll of an empty list is
        // true.
        val matching = menu.items.filter { item -> !item.hidden && item.tagIds.containsAll(arg) }
        val available = matching.flatMapTo(HashSet()) { it.tagIds }
        // Example: selection [1], visible items {1,2} and {2,4}, hidden {1,3}: only {1,2} matches,
        // so tags 1, 2, 3, 4 give [3, 4].
        return tags.map { it.id }.filterNot { available.contains(it) }
    }
}
