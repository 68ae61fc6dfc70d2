package app.cart.menu

import app.data.local.MenuItem2
import com.telvavik.deliveryguru.data.api.models.MenuGroup

/**
 * Holds a menu item with the group it belongs to and an optional second group, its subgroup,
 * which may be null.
 */
class MenuItemPair(
    val item: MenuItem2,
    val menuGroup: MenuGroup,
    val otherGroup: MenuGroup?
) {
    val menuItem get() = item
    val group get() = menuGroup
    val cartItemEntity get() = otherGroup
}
