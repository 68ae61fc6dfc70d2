/*
 * Moshi model holding one flag, enabled_concurrent_use, false when absent.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class PrivilegeSettings(
        @Json(name = "enabled_concurrent_use")
    val concurrentUseEnabled: Boolean = false
)
