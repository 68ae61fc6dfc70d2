/*
 * Payment method entry whose required tokenization data carries the payment token.
 */
package com.telvavik.deliveryguru.data.api.models.payment

class PaymentMethodData(
    val tokenizationData: TokenizationData,
    val description: String? = null,
    val type: String? = null,
)
