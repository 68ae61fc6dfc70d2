/*
 * A Moshi JsonAdapter.Factory whose behavior is fixed by kind. An unknown kind returns null, so
 * Moshi goes on to its next factory. Kinds 7 and 8 wrap the adapter that the factories after this
 * one would give for the type.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The app's Moshi factories, kind picks one: 6 Kotlin classes by reflection, 7 lenient reading,
 * 8 enums that read an unknown value as null.
 */
class AdapterFactory(val kind: Int) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = when (kind) {
        6 -> KotlinJsonAdapterFactory().create(type, annotations, moshi)
        7 -> moshi.nextAdapter<Any>(this, type, annotations).lenient()
        // Only enum types are wrapped; any other type returns null and is left to later factories.
        8 -> if (Types.getRawType(type).isEnum) UnknownEnumAdapter(moshi.nextAdapter(this, type, annotations)) else null
        else -> null
    }

    /**
     * A value the server added after this app was built gives null, not a failed response.
     */
    class UnknownEnumAdapter(val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            // The whole value is read first, so the reader has moved past it even when the
            // delegate fails and null is returned.
            val value = reader.readJsonValue()
            return try {
                delegate.fromJsonValue(value)
            } catch (e: JsonDataException) {
                null
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            delegate.toJson(writer, value)
        }
    }
}
