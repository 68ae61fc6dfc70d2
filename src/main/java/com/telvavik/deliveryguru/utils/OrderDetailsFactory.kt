/*
 * Builds a new OrderDetails each time it is invoked; AppPreferences passes its shared instance
 * with the order-details delegate.
 */
package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.entity.OrderDetails

class OrderDetailsFactory : () -> Any {
    override fun invoke(): Any = OrderDetails()
    companion object { val DEFAULT_ORDER_DETAILS = OrderDetailsFactory() }
}
