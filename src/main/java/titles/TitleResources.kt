package titles

/**
 * The title and message string resources of a confirmation dialog.
 */
class TitleResources(val title: Int, val messageRes: Int)
