/*
 * Carries out the steps of Telegram login and logout for TelegramAuthRepository as one function
 * object, picked by mode. Status checks and phone confirmation save the tokens through the
 * repository's companion. Errors are reported to analytics. The start response's token is stored
 * on the repository, and mode 3 delegates to logout.
 */
package app.data

import app.json.PaymentRequestSerializer
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.TelegramAuthApiError
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStartResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import java.io.IOException

class TelegramAuthHandler(val owner: TelegramAuthRepository, val mode: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                val response = p1 as TelegramAuthStatusResponse
                // An unauthorized status does nothing; only an authorized one is reported and
                // saved.
                if (response.isAuthorized) {
                    val userName = response.userName
                    AnalyticsEvents.sendEvent("validation response auth telegram", mapOf("success" to true, "Name" to userName))
                    // Saving also emits true on authorizedState.
                    TelegramAuthRepository.saveAuthResponse(owner, response.authResponse)
                }
                return Unit
            }
            1 -> {
                val error = p1 as Throwable
                // The error text stays null for non-API errors and when the body cannot be parsed,
                // and the event is sent either way.
                var errorText: String? = null
                if (error is ApiError) try {
                    // The ApiError body is parsed with the repository's Moshi. A null parse result
                    // falls back to a default TelegramAuthApiError, so its message is used
                    // instead.
                    errorText = ((PaymentRequestSerializer.fromJson(owner.moshi, error.body, TelegramAuthApiError::class.java) as TelegramAuthApiError?)
                        ?: TelegramAuthApiError()).message
                } catch (e: IOException) {
                    // A body that fails to parse is logged, not rethrown, so the analytics event
                    // still goes out.
                    app.logging.LogUtils.logError(e)
                }
                AnalyticsEvents.sendEvent("validation response auth telegram", mapOf("ErrorText" to errorText))
                return Unit
            }
            2 -> {
                val response = p1 as PhoneConfirmResponse
                TelegramAuthRepository.saveAuthResponse(owner, response)
                return Unit
            }
            3 -> {
                // Returns logout's Observable, with the tokens already cleared by the time it is
                // returned.
                return owner.logout()
            }
            else -> {
                // Any mode above 3 lands here; startTelegramAuth uses 4.
                val response = p1 as TelegramAuthStartResponse
                // The token goes into a volatile field, so a later read on another thread sees it.
                owner.token = response.token
                return Unit
            }
        }
    }

}
