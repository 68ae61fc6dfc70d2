/*
 * Declares the two Telegram login calls for Retrofit: startAuth posts a token request, and
 * checkAuth reads the state of one auth by its id.
 */
package com.telvavik.deliveryguru.data.api

import com.telvavik.deliveryguru.data.api.models.TelegramAuthStartResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthTokenRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The Telegram login bot, at the startup's telegram_bot_url.
 */
interface TelegramAuthService {

    @POST("auth")
    fun startAuth(@Body request: TelegramAuthTokenRequest): Single<TelegramAuthStartResponse>

    /**
     * Retrofit escapes the id into the path, so a slash inside it cannot add a segment.
     */
    @GET("auth/{id}")
    fun checkAuth(@Path("id") telegramAuthId: String): Single<TelegramAuthStatusResponse>
}
