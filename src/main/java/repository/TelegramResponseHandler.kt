/*
 * Works as a function from one value to a Single, so both kinds hand back the same shape: kind 0
 * gives a status, and any other kind gives an error.
 */
package repository

import app.data.TelegramAuthHandler
import app.data.TelegramAuthRepository
import app.logging.LogUtils
import app.network.ApiError
import app.network.ApiErrorCode
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import io.reactivex.rxjava3.core.Single

/**
 * The steps of one Telegram login check. Kind 0 takes the status: a confirmed login saves its
 * tokens (the repository's status handler, which also reports it) before the status goes on. Any
 * other kind takes the error of a check, reported the same way: a check that found no connection
 * counts as not confirmed yet, so polling goes on; any other error goes on.
 */
class TelegramResponseHandler(private val repository: TelegramAuthRepository, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val status = p1 as TelegramAuthStatusResponse
            TelegramAuthHandler(repository, 0).invoke(status)
            return Single.just(status)
        }
        // A value of another type than the kind expects fails the cast with ClassCastException.
        val error = p1 as Throwable
        TelegramAuthHandler(repository, 1).invoke(error)
        // A no-internet error is also logged and becomes a default TelegramAuthStatusResponse.
        if (error is ApiError && error.code == ApiErrorCode.NO_INTERNET_CONNECTION) {
            LogUtils.logError(error)
            return Single.just(TelegramAuthStatusResponse())
        }
        // Every other error is passed on unchanged as a failed Single.
        return Single.error<TelegramAuthStatusResponse>(error)
    }
}
