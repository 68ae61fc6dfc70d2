/*
 * Carries the cart manager plus the menu and order stores used for order repeats.
 */
package app.cart.list

import app.cart.CartManager
import app.menu2.MenuRepository
import app.data.OrderStore

class CartDependencies(
		val cartManager: CartManager,
		val menuRepository: MenuRepository,
		val orderRepository: OrderStore
)
