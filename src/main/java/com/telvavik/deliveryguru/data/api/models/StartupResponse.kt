/*
 * Moshi model of the startup payload. It carries the navigation menu, client status, regions and
 * feedback reasons, plus app-wide settings such as the auth method, language, hidden fields, VAT
 * message and certificate settings. Every property has a default, so a key absent from the JSON
 * leaves an empty list, an empty string, zero, false or SMS auth.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.AuthMethodType
import com.telvavik.deliveryguru.entity.ClientStatus
import com.telvavik.deliveryguru.entity.FeedbackReason

/**
 * Several JSON keys differ from their property names: sbp_qr_expired_after maps to
 * onlinePaymentMaxTime, telegram_bot_url to telegramAuthApiUrl, and the long consent key to
 * showSmsSubscriptionOnAuth.
 */
@Keep
data class StartupResponse(
    @Json(name = "user_menu") val navigationMenu: NavigationJson? = null,
    @Json(name = "status") val status: ClientStatus? = null,
    @Json(name = "regions") val regions: List<Region> = emptyList(),
    @Json(name = "feedback_reasons") val feedbackReasons: List<FeedbackReason> = emptyList(),
    @Json(name = "default_region_id") val defaultRegionId: Long = 0,
    @Json(name = "single_restaurant") val isSingleRestaurant: Boolean = false,
    @Json(name = "auth_method") val authMethodType: AuthMethodType = AuthMethodType.SMS,
    @Json(name = "language") val language: String = "",
    @Json(name = "hidden_fields") val hiddenFields: List<String> = emptyList(),
    @Json(name = "value_added_tax_message") val vatMessage: String = "",
    @Json(name = "sbp_qr_expired_after") val onlinePaymentMaxTime: Int = 0,
    @Json(name = "additional_auth_methods") val additionalAuthMethods: List<String> = emptyList(),
    @Json(name = "telegram_bot_url") val telegramAuthApiUrl: String = "",
    @Json(name = "certificate_settings") val certificateSettings: CertificateSettings = CertificateSettings(),
    @Json(name = "consent_to_sms_distribution_during_authorization") val showSmsSubscriptionOnAuth: Boolean = false
)
