package handlers

/**
 * Hands a screen to the menu item rows: [target] is the screen that owns the list (kind 6 the
 * menu, kind 3 the menu groups panel); a row click reads it to open the dish from there.
 */
class ItemCallback(val kind: Int, val target: Any)
