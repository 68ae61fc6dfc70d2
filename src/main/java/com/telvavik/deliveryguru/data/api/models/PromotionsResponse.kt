/*
 * Wraps the API's promotional banners from the "banners" key, defaulting to an empty list.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PromotionsResponse(
  @Json(name = "banners") val banners: List<Banner> = listOf(),
)
