package com.telvavik.deliveryguru.data.api

import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The Telegram login bot, at the startup's telegram_bot_url.
 */
interface TelegramAuthService {

    @GET("auth/{id}")
    fun checkAuth(@Path("id") telegramAuthId: String): Single<TelegramAuthStatusResponse>
}
