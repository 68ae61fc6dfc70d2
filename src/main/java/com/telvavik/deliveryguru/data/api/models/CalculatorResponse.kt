/*
 * Holds a calculator response whose server context is kept as raw JSON text rather than parsed
 * fields, alongside a function string. The adapter object lets Moshi read and write that context
 * as text.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import kotlin.io.use

@Keep
@JsonClass(generateAdapter = true)
class CalculatorResponse(
    @Json(name = "server_context") val serverContext: ServerContext = ServerContext(),
    @Json(name = "function") val function: String? = null
) {

    /**
     * Wraps the server context text; the value is null unless something sets it.
     */
    @JsonClass(generateAdapter = true)
    class ServerContext(val value: String? = null) {

    }

    /**
     * This object must be added to the Moshi builder. fromJson then consumes the whole next JSON
     * value, so {"a":1} becomes the text {"a":1}.
     */
    object ServerContextJsonAdapter {

        /**
         * Writes the stored text as a JSON string, so object text read by fromJson is written back
         * quoted, not nested.
         */
        @ToJson
        fun toJson(value: ServerContext) = value.value

        // Reads the raw JSON value as text
        @FromJson
        fun fromJson(reader: JsonReader) = ServerContext(reader.nextSource().use { it.readUtf8() })
    }
}
