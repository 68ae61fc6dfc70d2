/*
 * Cart callback whose behaviour is fixed by eventType at construction. Types 0 and 1 expect a
 * Region argument, which the code casts to Region, and report the cart-opened and checkout-pressed
 * events, both built on checkoutState. Type 2 subscribes the cart calculator, and any other type
 * publishes the cart state, ignoring the argument.
 */
package com.telvavik.deliveryguru.utils

import android.content.SharedPreferences
import app.cart.CartManager
import com.telvavik.deliveryguru.cartmanager.Discount
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppPreferences as CheckoutNavigation

class CartEventHandler(val cart: CartManager, val eventType: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (eventType) {
            0 -> {
                val region = p1 as Region
                val calculate = cart.calculateDefault()
                // Only the first discount is reported. The cart is calculated here and again
                // inside checkoutState.
                val discount: Discount? = calculate.discountsList.firstOrNull()
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["isWorkingHours"] = if (region.restaurantsWorking()) 1 else 0
                params["MenuItemQuantity"] = cart.items.size
                params["isCheckoutAvailable"] = AnalyticsEvents.checkoutState(cart, region)
                val prefs: SharedPreferences = CheckoutNavigation.SHARED_PREFS
                // The contains check separates a missing zone from a stored 0, so a missing zone
                // is sent as null.
                params["GeoZoneId"] = if (prefs.contains("LAST_GEO_ZONE_ID")) {
                    prefs.getLong("LAST_GEO_ZONE_ID", 0L)
                } else {
                    null
                }
                params["Sum"] = calculate.totalPrice
                params["isDiscountAvailable"] = if (discount != null) 1 else 0
                if (discount != null) {
                    params["DiscountPercent"] = discount.percent
                    params["DiscountName"] = discount.name
                    params["DiscountTotal"] = discount.discount
                }
                AnalyticsEvents.sendEvent("opened cart", params)
            }

            1 -> {
                val region = p1 as Region
                val state: Int = AnalyticsEvents.checkoutState(cart, region)
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["isCheckoutAvailable"] = state
                // The button counts as active for codes 1 and 2, and as inactive for -1 and 0.
                params["isButtonActive"] = if (state > 0) 1 else 0
                AnalyticsEvents.sendEvent("get to checkout pressed", params)
            }

            2 -> {
                cart.subscribeCalculator()
            }

            else -> {
                cart.publishCartState(true)
            }
        }
    }
}
