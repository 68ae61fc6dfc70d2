/*
 * Describes one restaurant from the API: contacts, coordinates, opening hours as plain text, a
 * description and images, with pickupAvailable read from "pickup_point".
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class Restaurant(
  @Json(name = "id") val id: Long = 0,
  @Json(name = "pickup_point") val pickupAvailable: Boolean = false,
  @Json(name = "name") val name: String? = null,
  @Json(name = "phone") val phone: String? = null,
  @Json(name = "address") val address: String? = null,
  @Json(name = "landmark") val landmark: String? = null,
  @Json(name = "coordinates") val location: LocationJson? = null,
  @Json(name = "opening_hours") val workingHours: String? = null,
  @Json(name = "description") val description: String? = null,
  @Json(name = "images") val images: List<Image> = listOf(),
) {
  /**
   * Each image carries only a thumbnail URL, which is null when "thumb_url" is absent.
   */
  data class Image(
    @Json(name = "thumb_url") val thumb: String? = null,
  )
}
