/*
 * Checks the Telegram login and applies its outcome to the view model. Type 0 builds a Single that
 * checks the stored token and maps both success and error through response handlers. Type 1 reacts
 * to a Boolean result, and any other type handles a thrown error.
 */
package auth

import app.checkout3.AppResponseMapper as ResponseMapper
import com.telvavik.deliveryguru.ui.auth.TelegramAuthViewModel
import app.logging.LogUtils
import repository.TelegramResponseHandler
import app.rx.toSingle as asSingle
import app.tags.FunctionAdapter
import io.reactivex.rxjava3.core.Single

internal class TelegramAuthHandler(private val viewModel: TelegramAuthViewModel, private val type: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                val repository = viewModel.authRepository
                repository.initTelegramService()
                // initTelegramService must run first, since telegramAuthService is nullable and
                // the !! throws if it is still null.
                return repository.telegramAuthService!!.checkAuth(repository.token).asSingle()
                    .flatMap { FunctionAdapter(TelegramResponseHandler(repository, 0), 13).apply(it) as Single<Any> }
                    .onErrorResumeNext { FunctionAdapter(TelegramResponseHandler(repository, 1), 14).apply(it) as Single<Any> }
                    .map(ResponseMapper(5, false))
            }
            1 -> {
                val success = p1 as Boolean
                // A false result leaves state and the subscription untouched.
                if (success) {
                    viewModel.state.value = true
                    viewModel.disposable.dispose()
                }
            }
            else -> {
                LogUtils.logError(p1 as Throwable)
                // On error the state becomes false and the subscription is disposed, so no further
                // results arrive.
                viewModel.state.value = false
                viewModel.disposable.dispose()
            }
        }
        return Unit
    }
}
