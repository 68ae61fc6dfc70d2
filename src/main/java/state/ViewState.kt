package state

/**
 * The title and message a screen shows in place of its content.
 */
data class ViewState(val title: String, val message: String)
