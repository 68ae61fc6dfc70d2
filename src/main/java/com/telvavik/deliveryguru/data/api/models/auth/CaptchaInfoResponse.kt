/*
 * Captcha settings: the js_captcha_key string plus the use_re_captcha flag (held in userCaptcha)
 * and the forced flag, both false by default.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class CaptchaInfoResponse(
        @Json(name = "js_captcha_key")
        val captchaKey: String = "",

        @Json(name = "use_re_captcha")
        val userCaptcha: Boolean = false,

        @Json(name = "forced")
        val forced: Boolean = false
)
