/*
 * Describes a promotional banner from JSON: its image URL, banner type, template with constants,
 * and an optional link.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.BannerConstants
import com.telvavik.deliveryguru.entity.BannerType

/**
 * linkable_type selects a page or an event link. actionUrl and actionEntityId carry that link's
 * URL and id and are null when the JSON omits them.
 */
class Banner(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "image_url") val url: String? = null,
    @Json(name = "promo_action_id") val promoActionId: Long = 0,
    @Json(name = "type") val type: BannerType? = null,
    @Json(name = "template") val template: String? = null,
    @Json(name = "constants") val constants: BannerConstants = BannerConstants(),
    @Json(name = "linkable_type") val actionType: BannerActionType? = null,
    @Json(name = "linkable_url") val actionUrl: String? = null,
    @Json(name = "linkable_id") val actionEntityId: Int? = null
)
