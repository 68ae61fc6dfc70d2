/*
 * Holds a tag's id and name, with a checked flag that starts false.
 */
package app.tags

/**
 * A tag of the filter screen; [checked] follows its toggle until the selection is applied.
 */
class TagItem(val id: Long, val name: String) {
    var checked = false
}
