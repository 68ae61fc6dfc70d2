/*
 * Parcelable event with a type, text, creation time in seconds and images; every field has a
 * default, so Event() builds an empty event.
 */
package com.telvavik.deliveryguru.data.api.models.events

import android.os.Parcelable
import android.text.format.DateUtils
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "event_type") val type: EventType? = null,
        @Json(name = "title") val title: String = "",
        @Json(name = "description") val description: String = "",
        @Json(name = "created_at") val createAtSeconds: Long = 0,
        @Json(name = "images") val images: List<EventImage> = emptyList()
) : Parcelable {
    /**
     * Turns the stored seconds into milliseconds by multiplying by DateUtils.SECOND_IN_MILLIS, so
     * 5 seconds gives 5000.
     */
    fun createdAtMillis(): Long = createAtSeconds * DateUtils.SECOND_IN_MILLIS
}
