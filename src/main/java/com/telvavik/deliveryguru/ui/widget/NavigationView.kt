/*
 * Fills a vertical menu with navigation entries once its XML children are inflated. A fixed map
 * links each preference key to an icon, a title and an id, and the keys listed in AppPreferences
 * decide which entries appear and in what order. Each entry is inflated from item_navigation and
 * added to the navigation_items container. It is then styled from resource booleans and sends its
 * id to listener when clicked.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppPreferences
import databinding.ItemNavigationBinding
import app.ui2.NavigationItem
import widgets.NavigationListener
import dimens.DimensionUtils

class NavigationView(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0, 0) {
    var listener: NavigationListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The map is built on each call, so the restaurants title follows
        // AppPreferences.mapsEnabled at inflate time. The third argument is the id passed to the
        // listener, and these ids do not follow map order.
        val items: Map<String, NavigationItem?> = mapOf(
            "menu" to NavigationItem(R.drawable.ic_menu, R.string.navigation_item_menu, 1),
            "orders" to NavigationItem(R.drawable.ic_orders, R.string.navigation_item_orders, 2),
            "restaurants" to NavigationItem(R.drawable.ic_map_pin, if (AppPreferences.mapsEnabled) R.string.navigation_item_restaurants else R.string.navigation_item_restaurants_list, 3),
            "delivery_rules" to NavigationItem(R.drawable.ic_payment, R.string.settings_delivery_rules, 4),
            "news" to NavigationItem(R.drawable.ic_megaphone, R.string.settings_news, 6),
            "app_info" to NavigationItem(R.drawable.ic_about, R.string.settings_about, 5),
            "promoactions" to NavigationItem(R.drawable.ic_promoactions, R.string.settings_promotions, 7),
            "profile" to NavigationItem(R.drawable.ic_profile, R.string.navigation_item_profile, 8),
        )

        // Add the enabled items in the configured order as entries of the navigation menu.
        val enabledItems: List<String> = AppPreferences.navigationItems?.items ?: emptyList()
        // Keys missing from the map are skipped, a null preference list adds nothing, and a key
        // listed twice yields two entries.
        enabledItems.forEach { navItem ->
            items[navItem]?.let { item ->
                val navigationItemContainer = findViewById<ViewGroup>(R.id.navigation_items)!!
                // Inflating with attachToRoot false returns the item's own root, which is added
                // explicitly and then bound.
                val navItemView = LayoutInflater.from(context).inflate(R.layout.item_navigation, navigationItemContainer, false)
                navigationItemContainer.addView(navItemView)

                val binding = ItemNavigationBinding.bind(navItemView)
                val icon: AppCompatImageView = binding.navItemIcon
                val container: ConstraintLayout = binding.root
                val title: TextView = binding.navItemText
                icon.setImageResource(item.iconRes)
                title.setText(item.titleRes)
                if (!context.resources.getBoolean(R.bool.navigation_icons_visible)) {
                    icon.isVisible = false
                    // With icons hidden, the title instead gets a start margin of
                    // DimensionUtils.toPx(16).
                    title.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = DimensionUtils.toPx(16)
                    }
                }

                title.isAllCaps = context.resources.getBoolean(R.bool.is_uppercase_option)

                // listener is read at click time, so it can be assigned after inflation; with no
                // listener the click does nothing.
                container.setOnClickListener {
                    listener?.onNavigationItemSelected(item.itemId)
                }
            }
        }
    }
}
