package app.cart.menu

import app.data.local.MenuItem2
import com.telvavik.deliveryguru.data.api.models.MenuGroup

/**
 * Holds a menu item with the group it belongs to and an optional second group; either group may be
 * null.
 */
class MenuItemPair(
    val item: MenuItem2,
    val menuGroup: MenuGroup?,
    val otherGroup: MenuGroup?
)
