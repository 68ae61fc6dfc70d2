/*
 * Closes the drawer, then builds an intent for the tapped kind and starts it from the held
 * activity.
 */
package app.navigation

import android.content.Intent
import app.ui.base.BaseActivity
import app.webview.util.WebViewIntents
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import widgets.NavigationListener

/**
 * Built anew for each activity that the injector fills; BaseActivity keeps it as its session manager.
 * It opens the screen of the side menu's item that was tapped (the kinds that NavigationView reports).
 */
class NavigationController(val activity: BaseActivity) : NavigationListener {

    override fun onNavigationItemSelected(kind: Int) {
        activity.drawerLayout.closeDrawers()
        // Any kind not listed, including unknown ones, opens the profile screen.
        val intent = when (kind) {
            // CLEAR_TOP returns to a menu screen already in the task, closing the screens above
            // it, instead of stacking a new one.
            1 -> Intent(activity, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            2 -> Intent(activity, OrdersActivity::class.java)
            3 -> Intent(activity, RestaurantsActivity::class.java)
            // Opens the delivery rules page in the web view screen; its title and address come
            // from string resources.
            4 -> WebViewIntents.createWebViewIntent(activity, activity.getString(R.string.settings_delivery_rules), activity.getString(R.string.delivery_rules_url), true, true)
            5 -> Intent(activity, AboutAppActivity::class.java)
            // Kinds 6 and 7 share one screen: IS_NEWS is true for 6 and false for 7.
            6, 7 -> Intent(activity, EventsActivity::class.java).putExtra("IS_NEWS", kind == 6)
            else -> Intent(activity, ProfileActivity::class.java)
        }
        activity.startActivity(intent)
    }
}
