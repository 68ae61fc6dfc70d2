/*
 * Declares the auth server's form-encoded endpoints for Retrofit. Each one returns a Single that
 * makes its request when subscribed.
 */
package com.telvavik.deliveryguru.data.api

import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.AuthTokenResponse
import com.telvavik.deliveryguru.data.api.models.auth.CaptchaInfoResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The auth server: tells whether a phone's login needs a captcha, sends the SMS code of an auth
 * request, confirms it and refreshes the auth token.
 */
interface AuthApiService {

    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded body, so each method
     * here needs at least one Field.
     */
    @FormUrlEncoded
    @POST("auth/captcha")
    fun captchaInfo(@Field("phone") phone: String): Single<CaptchaInfoResponse>

    /**
     * use_re_captcha is written as true or false, and a null captchaToken leaves that field out of
     * the form entirely.
     */
    @FormUrlEncoded
    @POST("auth/sms")
    fun requestAuth(
        @Field("phone") phone: String,
        @Field("js_captcha_key") captchaKey: String,
        @Field("use_re_captcha") useReCaptcha: Boolean,
        @Field("captcha_token") captchaToken: String?
    ): Single<AuthRequestResponse>

    @FormUrlEncoded
    @POST("auth/confirm")
    fun confirmCode(
        @Field("id") id: String,
        @Field("code") code: String,
        @Field("secondary") secondary: String,
        @Field("device_id") deviceId: String,
        @Field("app_version") appVersion: String
    ): Single<PhoneConfirmResponse>

    /**
     * The client id and secret go in the form body next to the refresh token, not in a header.
     */
    @FormUrlEncoded
    @POST("auth/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Single<AuthTokenResponse>
}
