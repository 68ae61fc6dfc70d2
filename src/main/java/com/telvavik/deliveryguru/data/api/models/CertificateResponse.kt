/*
 * Moshi model for a gift certificate lookup. Every field has a default, so a missing certificate
 * or key yields a zero balance and empty strings.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as JsonField

import java.math.BigDecimal

data class CertificateResponse(
    @JsonField(name = "certificate")
    val certificate: Certificate = Certificate()
) {

    data class Certificate(
        @JsonField(name = "balance")
        val balance: BigDecimal = BigDecimal.ZERO,

        @JsonField(name = "code")
        val code: String = "",

        @JsonField(name = "message")
        val message: String = "",

        @JsonField(name = "nominal_text")
        val nominalText: String = ""
    ) {

        /**
         * Mixes all four fields with the usual 31 multiplier, the same fields the data class's
         * equals compares, so equal certificates keep equal hashes.
         */
        override fun hashCode(): Int {
            var result = balance.hashCode()
            result = 31 * result + code.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + nominalText.hashCode()
            return result
        }
    }
}
