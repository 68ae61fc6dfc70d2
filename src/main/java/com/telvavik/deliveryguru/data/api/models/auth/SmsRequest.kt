/*
 * Body for an SMS request that joins the phone, client id and uid with a ts time, a signature and
 * the captcha fields. captchaKey and userCaptcha use the same JSON keys as CaptchaInfoResponse. No
 * field has a default, and only captchaToken may be null.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class SmsRequest(
        @Json(name = "phone") val phone: String,
        @Json(name = "client_id") val clientId: String,
        @Json(name = "uid") val uid: String,
        @Json(name = "ts") val serverTime: Int,
        @Json(name = "signature") val signature: String,
        @Json(name = "js_captcha_key") val captchaKey: String,
        @Json(name = "use_re_captcha") val userCaptcha: Boolean,
        @Json(name = "captcha_token") val captchaToken: String?
)
