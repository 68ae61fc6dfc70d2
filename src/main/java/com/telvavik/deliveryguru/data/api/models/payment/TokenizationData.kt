/*
 * Holds a required token string with an optional type label beside it.
 */
package com.telvavik.deliveryguru.data.api.models.payment

class TokenizationData(
    val token: String,
    val type: String? = null,
)
