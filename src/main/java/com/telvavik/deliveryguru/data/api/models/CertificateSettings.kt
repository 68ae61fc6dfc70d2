/*
 * Certificate entry settings: an on/off flag, advertising text and an input hint, off and empty by
 * default.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as JsonField

class CertificateSettings(
    @JsonField(name = "enabled")
    val enabled: Boolean = false,
    @JsonField(name = "input_advertising_text")
    val ad: String = "",
    @JsonField(name = "input_certificate_text")
    val hint: String = ""
)
