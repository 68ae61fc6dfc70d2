/*
 * Request body whose only flag, serialized as create_payment_binding, has no default and must be
 * passed.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class OnlinePaymentInfoRequest(
    @Json(name = "create_payment_binding") val createPaymentBinding: Boolean
)
