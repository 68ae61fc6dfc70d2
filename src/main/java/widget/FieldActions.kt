/*
 * Declares the two pieces of state and the toggle action that every tap-toggled field must supply.
 */
package widget

/**
 * A field that a tap toggles. It keeps when it was last toggled and whether that was recent, so a
 * tap following the last one within 300 ms counts as a repeat.
 */
interface FieldActions {
    var lastToggleTime: Long

    var recentlyToggled: Boolean

    fun toggle()
}
