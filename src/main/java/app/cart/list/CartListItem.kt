/*
 * Pairs a cart item with the flag that locks its row.
 */
package app.cart.list

import app.cart.CartItem

class CartListItem(
  val cartItem: CartItem,
  val locked: Boolean,
)
