/*
 * A no-argument function that calls loadOrders on its target whatever the kind and returns Unit.
 */
package app.retry

import app.orders.OrdersPresenter

/**
 * Retry slot action; kind 9 loads the orders again.
 */
class RetryAction(val kind: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            else -> (target as OrdersPresenter).loadOrders()
        }
        return Unit
    }
}
