/*
 * Top-level payment data: optional API version strings plus required payment method data.
 */
package com.telvavik.deliveryguru.data.api.models.payment

class PaymentDataJson(
    val apiVersion: String? = null,
    val apiVersionMinor: String? = null,
    val paymentMethodData: PaymentMethodData,
)
