/*
 * Moshi model of a user profile that renames JSON keys such as firstname and sex; strings default
 * to empty and the consent flags to false.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

import java.time.LocalDateTime

/**
 * Moshi has no built-in java.time adapter, so parsing birthday as LocalDateTime needs one
 * registered on the Moshi instance.
 */
data class Profile(
        @Json(name = "firstname")
        val name: String = "",

        @Json(name = "phone")
        val phone: String = "",

        @Json(name = "email")
        val email: String = "",

        @Json(name = "birthday")
        val birthday: LocalDateTime? = null,

        @Json(name = "sex")
        val gender: Gender? = null,

        @Json(name = "consent_to_email_distribution")
        val emailSubscriptionEnabled: Boolean = false,

        @Json(name = "consent_to_sms_distribution")
        val smsSubscriptionEnabled: Boolean = false
)
