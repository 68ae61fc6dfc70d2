/*
 * Request body for saving a profile, in which every property is nullable and defaults to null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

import java.time.LocalDateTime

/**
 * Some names differ from their JSON keys: name is sent as firstname and gender as sex.
 */
data class SaveProfileRequest(
    @o_2(name = "firstname")
    val name: String? = null,
    @o_2(name = "email")
    val email: String? = null,
    @o_2(name = "birthday")
    val birthday: LocalDateTime? = null,
    @o_2(name = "sex")
    val gender: Gender? = null,
    @o_2(name = "consent_to_email_distribution")
    val emailSubscriptionEnabled: Boolean? = null,
    @o_2(name = "consent_to_sms_distribution")
    val smsSubscriptionEnabled: Boolean? = null
)
