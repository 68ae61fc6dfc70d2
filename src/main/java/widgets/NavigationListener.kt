/*
 * A single-method callback that passes the kind of the chosen navigation entry to its implementer.
 */
package widgets

/**
 * Told which navigation entry was tapped; the value is the entry's kind, not its position.
 */
interface NavigationListener {
    fun onNavigationItemSelected(kind: Int)
}
