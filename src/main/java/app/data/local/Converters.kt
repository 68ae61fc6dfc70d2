/*
 * Turns JSON column text into lists of ids or modifier records using the held Moshi, and a
 * BigDecimal into text. RecordInsertAdapter also reads moshi directly to write JSON.
 */
package app.data.local

import androidx.room.TypeConverter
import app.json.PaymentRequestSerializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.math.BigDecimal

class Converters(val moshi: Moshi) {

    @TypeConverter
    fun parseIds(json: String?): List<Long> {
        // java.lang.Long is needed because Long::class.java in Kotlin is the primitive long, which
        // cannot be a generic type argument.
        val type = Types.newParameterizedType(MutableList::class.java, java.lang.Long::class.java)
        val parsed = PaymentRequestSerializer.fromJson(moshi, json, type)
        // When fromJson yields null, the caller gets an empty list instead of null.
        return parsed as List<Long>? ?: emptyList()
    }

    @TypeConverter
    fun parseModifiers(json: String?): List<ModifierRecord> {
        val type = Types.newParameterizedType(MutableList::class.java, ModifierRecord::class.java)
        return PaymentRequestSerializer.fromJson(moshi, json, type) as List<ModifierRecord>? ?: emptyList()
    }

    @TypeConverter
    fun fromBigDecimal(value: BigDecimal): String = value.toString()
}
