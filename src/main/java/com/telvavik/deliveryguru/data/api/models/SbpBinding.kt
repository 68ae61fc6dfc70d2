/*
 * Holds an SBP binding whose fields default to empty strings or zero.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

data class SbpBinding(
    @o_2(name = "id") val id: String = "",
    @o_2(name = "label") val label: String = "",
    @o_2(name = "binding_id") val bindingId: Int = 0
)
