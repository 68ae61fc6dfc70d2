/*
 * Holds app, screen, device, locale and region details as a Moshi model with snake_case JSON keys.
 * Every field is a var with a default, so an instance can be created empty and then filled in.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class SystemInfoJson {
    @Json(name = "app_version")
    var appVersion: String? = null

    @Json(name = "app_platform")
    var appPlatform: String? = null

    @Json(name = "app_build")
    var appBuild: Int = 0

    @Json(name = "screen_height")
    var screenHeight: Int = 0

    @Json(name = "screen_width")
    var screenWidth: Int = 0

    @Json(name = "screen_scale_factor")
    var screenScaleFactor: Float = 0f

    @Json(name = "device_model")
    var deviceModel: String? = null

    @Json(name = "device_manufacturer")
    var deviceManufacturer: String? = null

    @Json(name = "os_version")
    var osVersion: Int = 0

    @Json(name = "device_type")
    var deviceType: String? = null

    @Json(name = "locale")
    var locale: String? = null

    @Json(name = "uuid")
    var uuid: String? = null

    /**
     * Unlike the other keys, this one is upper-case, and it must match the JSON key exactly.
     */
    @Json(name = "AUID")
    var auid: String? = null

    /**
     * The numeric fields default to zero rather than null, so an absent value reads as 0.
     */
    @Json(name = "region_id")
    var regionId: Long = 0

    @Json(name = "region_name")
    var regionName: String? = null
}
