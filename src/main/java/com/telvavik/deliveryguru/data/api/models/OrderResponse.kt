/*
 * Wraps a single Order under the key "order".
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

/**
 * Falls back to Order() when built without arguments.
 */
class OrderResponse(
    @o_2(name = "order") val order: Order = Order(),
)
