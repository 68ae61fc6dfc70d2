/*
 * Runs after the stored cart is cleared and ignores the value it is given. On each call it fetches
 * the CartManager from the app container, then either resets or clears it.
 */
package com.telvavik.deliveryguru.utils

import app.di.AppComponent
import dynamite.AppContainer

/**
 * Runs once the stored cart has been cleared and empties the cart in memory to match. With
 * [modalActivity] the promo codes applied to the cart are dropped as well.
 */
class CartClearCallback(val modalActivity: Boolean) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val cartManager = (AppContainer.component().component() as AppComponent).cartManager.get()
        if (modalActivity) {
            cartManager.reset()
        } else {
            cartManager.clear()
        }
    }
}
