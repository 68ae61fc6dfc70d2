/*
 * A single function object whose behaviour is picked by kind; invoke acts only for kind 15 and
 * does nothing for every other kind. For 15, the tapped menu group's id is pushed into the
 * fragment navigator's scrollRequests stream, and the work continues from whoever listens there.
 */
package app.cart.orderbutton

import app.ui.menugroups.MenuGroupsFragment
import com.telvavik.deliveryguru.data.api.models.MenuGroup

/**
 * Listener handed to the menu group and banner holders; [kind] selects what a value does and
 * [target] is the object it acts on. Kind 15: a group tapped in the groups panel asks the menu to
 * scroll to it. Kind 18: the banner holders read [target], the banner pager, and open the banner
 * themselves. Kind 3: the checkout presenter kept by the Google Pay launcher. Kind 17: the menu's
 * active-orders store, which a row's tap (ClickListener 17) reads as [target] to open the order.
 */
class MenuItemListener(val kind: Int, val target: Any) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            15 -> {
                // Both casts throw ClassCastException if kind 15 is paired with a target other
                // than MenuGroupsFragment or a value other than MenuGroup.
                val fragment = target as MenuGroupsFragment
                val group = value as MenuGroup
                // The menu presenter turns the request into scrollToItem on the menu and on the
                // activity, which also closes the groups panel.
                fragment.navigator.scrollRequests.onNext(group.id)
            }
        }
    }
}
