/*
 * Holds one saved payment binding: an id, a display label and a removal id.
 */
package app.checkout.payment

data class PaymentBinding(
    val id: String,
    val label: String,
    val idForRemoval: String
)
