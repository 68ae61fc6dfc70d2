package checkout

/**
 * The screen that owns the payment method rows; each [PaymentMethodViewHolder] keeps it.
 */
interface PaymentCallbacks
