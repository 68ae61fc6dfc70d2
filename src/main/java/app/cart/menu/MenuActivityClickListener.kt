/*
 * Handles the menu activity's clicks, with action picking the behaviour. Action 1 opens the cart,
 * action 0 toggles the menu groups panel, and any other value runs back handling first and falls
 * back to the presenter's navigation handler.
 */
package app.cart.menu

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import databinding.NavBarBinding
import app.checks.isReady
import app.ui.menugroups.MenuGroupsFragment
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class MenuActivityClickListener(private val activity: MenuActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> {
                // The cart opens only when it holds items and isReady passes; otherwise the click
                // does nothing.
                if (activity.cartManager.count > 0) {
                    if (isReady(activity, activity.dialogsController)) {
                        activity.dismissRegionAlert()
                        val cartActivityIntent = Intent(activity, CartActivity::class.java)
                        activity.startActivity(cartActivityIntent)
                    }
                }
            }

            0 -> {
                activity.dismissRegionAlert()

                // Checking and adding use the same tag, so a second click closes the panel instead
                // of adding another copy.
                if (activity.isFragmentVisible("TAG_MENU_GROUP_FRAGMENT")) {
                    activity.closeMenuCategories()
                } else {
                    val menuGroup = MenuGroupsFragment()
                    // The panel is added on top of the container's content with left slide
                    // animations.
                    activity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.animator.left_slide_in, R.animator.left_slide_out,
                            R.animator.left_slide_in, R.animator.left_slide_out
                        )
                        .add(R.id.menu_group_container, menuGroup, "TAG_MENU_GROUP_FRAGMENT")
                        .commit()
                    AnalyticsEvents.sendEvent("open menu categories", null)

                    ((activity.binding.c as NavBarBinding).toolbar as Toolbar).setNavigationIcon(R.drawable.ic_list_black_24dp)
                    // Opening also swaps the toolbar icon and starts the arrow's rotation.
                    val animation =
                        AnimationUtils.loadAnimation(activity, R.anim.rotate_endlees_centered)
                    (activity.binding.c as NavBarBinding).arrow.startAnimation(animation)
                }
            }

            else -> {
                // The presenter handles navigation only when the activity did not consume the back
                // action.
                if (!activity.handleBackPressed()) {
                    activity.menuPresenter.onNavigationClicked()
                }
            }
        }
    }
}
