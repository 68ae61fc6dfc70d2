/*
 * Builds default values for AppPreferences' stored settings, picking the value by the id given at
 * construction.
 */
package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.entity.AuthMethodType

// The id selects which default value invoke() builds.
class DefaultValueFactory(private val id: Int) : () -> Any {
    /**
     * Any id other than 0 or 1 builds a StartupResponse; ids 1 and 2 give a new object on every
     * call.
     */
    override fun invoke(): Any {
        return when (this.id) {
            0 -> AuthMethodType.SMS
            1 -> RegionSettings()
            else -> StartupResponse()
        }
    }
    companion object {
        val DEFAULT_AUTH_METHOD_TYPE = DefaultValueFactory(0)
        val DEFAULT_REGION_SETTINGS = DefaultValueFactory(1)
        val DEFAULT_STARTUP_RESPONSE = DefaultValueFactory(2)
    }
}
