/*
 * Moshi maps the JSON values "sms" and "flash_call" to SMS and PHONE_CALL.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

/**
 * Describes user authentication method.
 */
enum class AuthMethodType {

    @Json(name = "sms")
    SMS,

    @Json(name = "flash_call")
    PHONE_CALL,

}
