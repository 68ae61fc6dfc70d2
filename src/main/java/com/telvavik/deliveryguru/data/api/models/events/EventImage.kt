/*
 * Parcelable pair of image URLs, a thumbnail from thumb_url and a main image from main_url; either
 * may be null.
 */
package com.telvavik.deliveryguru.data.api.models.events

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventImage(
        @Json(name = "thumb_url") val thumb: String? = null,
        @Json(name = "main_url") val big: String? = null
) : Parcelable
