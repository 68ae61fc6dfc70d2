/*
 * Gift entry with an id, a count and a BigDecimal price, each defaulting to zero when omitted at
 * construction.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class Gift(@param:Json(name = "id") val id: Long = 0,
                @param:Json(name = "count") val count: Int = 0,
                @param:Json(name = "price") val price: BigDecimal = BigDecimal.ZERO)
