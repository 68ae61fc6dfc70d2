/*
 * Request body with the display_in_app_as_active flag, which defaults to false when it is not
 * given.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class HideOrderFromActiveRequest(
        @Json(name = "display_in_app_as_active")
        val showOrderAsActive: Boolean = false
)
