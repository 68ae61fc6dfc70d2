/*
 * Handles the captcha info and profile results of the login flow. For type 0 it either stops at a
 * forced captcha or goes on to the auth request. For any other type it finishes login and sends a
 * login analytics event.
 */
package auth

import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.auth.CaptchaInfoResponse
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences

internal class CaptchaLoginHandler(private val presenter: PhoneAuthPresenter, private val timerValue: String?, private val type: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                val response = p1 as CaptchaInfoResponse
                // Stored before sendAuthRequest, which reads captchaResponse when it builds the
                // request.
                presenter.captchaResponse = response
                presenter.view.onRetry()
                if (response.forced) {
                    presenter.view.onCancelled()
                } else {
                    // timerValue is passed as the phone number, with no captcha answer since none
                    // was shown.
                    presenter.sendAuthRequest(timerValue, null)
                }
            }
            else -> {
                val p = p1 as Profile
                presenter.view.onRetry()
                presenter.view.onCompleted()
                val name = p.name
                // TimerValue and UserName may be null in the event map.
                AnalyticsEvents.sendEvent("login",
                    mapOf(
                        "TimerValue" to timerValue,
                        "UserID" to AppPreferences.getAuid2(),
                        "UserName" to name))
            }
        }
        return Unit
    }
}
