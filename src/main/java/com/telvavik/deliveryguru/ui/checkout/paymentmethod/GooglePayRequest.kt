/*
 * Models the JSON body of a Google Pay payment request as nested classes, with Moshi taking each
 * key from its @Json name. The top level defaults to API version 2.0 and holds the allowed payment
 * methods plus optional transaction and merchant info. Each payment method carries card parameters
 * and an optional tokenization specification that names a gateway and a merchant id.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import com.squareup.moshi.Json

class GooglePayRequest(
    @Json(name = "apiVersion") val apiVersion: Int = 2,
    @Json(name = "apiVersionMinor") val apiVersionMinor: Int = 0,
    @Json(name = "allowedPaymentMethods") val allowedPaymentMethods: List<PaymentMethod>,
    @Json(name = "transactionInfo") val transactionInfo: TransactionInfo? = null,
    @Json(name = "merchantInfo") val merchantInfo: MerchantInfo? = null
) {

    /**
     * Card networks default to MASTERCARD and VISA, the same two that the readiness check in
     * GooglePayLauncher sends, so a caller that keeps the default asks for the networks that were
     * checked.
     */
    class CardParameters(
        @Json(name = "allowedAuthMethods") val allowedAuthMethods: List<String>,
        @Json(name = "allowedCardNetworks") val allowedCardNetworks: List<String> = listOf("MASTERCARD", "VISA")
    )

    class MerchantInfo(
        @Json(name = "merchantName") val merchantName: String
    )

    class PaymentMethod(
        @Json(name = "type") val type: String,
        @Json(name = "parameters") val parameters: CardParameters,
        @Json(name = "tokenizationSpecification") val tokenizationSpecification: TokenizationSpecification? = null
    ) {
        /**
         * The type is fixed to "CARD", so card methods are built from their parameters alone and
         * cannot get a misspelled type string.
         */
        constructor(parameters: CardParameters, tokenizationSpecification: TokenizationSpecification? = null) : this(
            type = "CARD",
            parameters = parameters,
            tokenizationSpecification = tokenizationSpecification
        )
    }

    class TokenizationSpecification(
        @Json(name = "type") val type: String,
        @Json(name = "parameters") val parameters: TokenizationSpecificationParameters
    )

    class TokenizationSpecificationParameters(
        @Json(name = "gateway") val gateway: String,
        @Json(name = "gatewayMerchantId") val gatewayMerchantId: String
    )

    /**
     * Price, status and currency are plain strings passed through as given, with no formatting or
     * checking here.
     */
    class TransactionInfo(
        @Json(name = "totalPrice") val totalPrice: String,
        @Json(name = "totalPriceStatus") val totalPriceStatus: String,
        @Json(name = "currencyCode") val currencyCode: String
    )
}
