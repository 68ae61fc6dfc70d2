/*
 * Static helpers that read and write JSON through a Moshi instance passed in by the caller,
 * turning null input into null output in both directions. parseOrNull adds exception catching on
 * top of fromJson.
 */
package app.json

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

object PaymentRequestSerializer {

    /**
     * Null or empty text reads back as null instead of failing the parse.
     */
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String?, type: Type): Any? =
        if (json.isNullOrEmpty()) null else moshi.adapter<Any>(type).fromJson(json)

    /**
     * Like fromJson, but text that can't be read as the type gives null too.
     */
    @JvmStatic
    fun <T> parseOrNull(moshi: Moshi, json: String?, type: Class<T>): T? =
        try {
            // Only IOException and JsonDataException become null; any other exception from Moshi
            // still propagates.
            fromJson(moshi, json, type) as T?
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }

    /**
     * The adapter is chosen from the value's runtime class, so any list or map is written as JSON
     * array or object.
     */
    @JvmStatic
    fun toJson(moshi: Moshi, value: Any?): String? =
        if (value == null) null else moshi.adapter(Any::class.java).toJson(value)
}
