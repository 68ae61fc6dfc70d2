/*
 * Certificate balance, code and nominal text mapped from JSON by Moshi. The defaults are zero and
 * empty strings.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json
import java.math.BigDecimal

data class Certificate(
    @Json(name = "balance") val balance: BigDecimal = BigDecimal.ZERO,
    @Json(name = "code") val code: String = "",
    @Json(name = "nominal_text") val nominalText: String = ""
)
