/*
 * Turns each result of the phone login flow into calls on the presenter's view. The constructor's
 * type fixes which result kind p1 holds, and the matching branch casts p1 to it. Error branches
 * log the throwable before notifying the view. Type 2 returns a Single that the caller subscribes
 * to, while every other branch only has side effects.
 */
package auth

import adapters.BiFunctionAdapter
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import io.reactivex.rxjava3.core.Single
import app.logging.LogUtils

// Phone auth callbacks; [type] selects which step of the flow is handled.
internal class AuthResultHandler(private val presenter: PhoneAuthPresenter, private val type: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Each branch casts p1 to the kind its subscription delivers, so pairing a type with the
        // wrong stream throws ClassCastException.
        when (type) {
            0 -> {
                // This branch does not call onRetry, unlike most others.
                val code = p1 as String
                presenter.view.onInfo(code)
            }
            1 -> {
                val error = p1 as Throwable
                LogUtils.logError(error)
                presenter.view.onRetry()
                presenter.view.onCriticalError(error)
            }
            2 -> {
                // p1 is ignored; the zipped Single emits only after both sources succeed, with
                // cartState turned into a Unit emission once it completes.
                return Single.zip(
                    presenter.cartStateSource.cartState.toSingleDefault(Unit),
                    presenter.profileRepository.ensureProfile(),
                    BiFunctionAdapter(14, false))
            }
            3 -> {
                val error = p1 as Throwable
                LogUtils.logError(error)
                presenter.view.onRetry()
                presenter.view.onErrorCaught(error)
                // Only ApiError failures reach analytics; any other throwable is only logged.
                if (error is ApiError) {
                    AnalyticsEvents.reportHttpError("sms code error", error)
                }
            }
            4 -> {
                val region = p1 as Region
                presenter.view.onRetry()
                // A null URL is passed on as an empty string.
                presenter.view.onInfo(region.deliveryConditionsUrl.orEmpty())
            }
            5 -> {
                LogUtils.logError(p1 as Throwable)
                presenter.view.onRetry()
            }
            6 -> {
                val response = p1 as AuthRequestResponse
                // The response is stored before the view is notified, so view code reading the
                // presenter sees the new value.
                presenter.lastAuthResponse = response
                presenter.view.onRetry()
                presenter.view.onResponse(response)
            }
            7 -> {
                val error = p1 as Throwable
                LogUtils.logError(error)
                presenter.view.onRetry()
                presenter.view.onCriticalError(error)
                if (error is ApiError) {
                    AnalyticsEvents.reportHttpError("send auth form error", error)
                }
            }
            8 -> {
                val s = p1 as String
                presenter.view.onRetry()
                presenter.view.onStatusText(s)
            }
            else -> {
                val error = p1 as Throwable
                LogUtils.logError(error)
                presenter.view.onRetry()
                presenter.view.onFailure(error)
            }
        }
        return Unit
    }
}
