/*
 * Moshi adapter that reads and writes BigDecimal as a JSON string. Non-numeric text such as "abc"
 * throws NumberFormatException.
 */
package com.telvavik.deliveryguru.data.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalJsonAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal {
        return string.toBigDecimal()
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
