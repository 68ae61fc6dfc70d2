/*
 * Gathers five injected dependencies (the menu and promo code repositories, a Moshi instance, the
 * cart manager and the order store) into one object built by constructor injection.
 */
package com.telvavik.deliveryguru.ui.checkout

import app.cart.CartManager
import app.menu2.MenuRepository
import com.squareup.moshi.Moshi as I_2
import javax.inject.Inject
import app.data.OrderStore
import app.data.PromoCodeRepository

class CheckoutDependencies @Inject constructor(
    val menuRepository: MenuRepository,
    val promoCodesRepository: PromoCodeRepository,
    val moshi: I_2,
    val cartManager: CartManager,
    val orderRepository: OrderStore
)
