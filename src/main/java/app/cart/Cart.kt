/*
 * Bundles the cart lines with their calculation result and gift lines.
 */
package app.cart

data class Cart(
    val items: List<CartItem>,
    val calculatorResult: CalculatorResult,
    val gifts: List<CartItem>
)
