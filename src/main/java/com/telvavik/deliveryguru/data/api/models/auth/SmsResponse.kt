/*
 * Holds the sms_token string from a reply; an empty string by default.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class SmsResponse(
        @Json(name = "sms_token") val smsToken : String = ""
)
