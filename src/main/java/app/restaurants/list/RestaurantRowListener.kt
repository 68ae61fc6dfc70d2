package app.restaurants.list

import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity

/**
 * What the rows of the restaurants list report to: [target], the screen that opens a tapped
 * restaurant (TargetClickListener kind 24).
 */
class RestaurantRowListener(val target: RestaurantsActivity)
