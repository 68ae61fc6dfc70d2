package app.data.local

import com.squareup.moshi.Json

/**
 * One selected modifier of a cart row, stored as JSON in the row's modifiers column.
 */
data class ModifierRecord(
    @Json(name = "id") val id: Long,
    @Json(name = "count") val quantity: Int,
)
