/*
 * Immutable promo-code value whose equality and hash depend only on name.
 */
package app.cart.list

data class PromoCodeModel(val name: String)
