package menu

/**
 * What the menu screen needs to check the shipping method of a stored order: the screen's context,
 * to open the address picker from, and its dialog manager.
 */
class ContextHolder(val context: Any, val dialogManager: Any)
