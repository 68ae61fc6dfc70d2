/*
 * Handles two kinds of events for the captured object, chosen by kind. Kind 12 reacts to text
 * typed into the SMS code field. Every other kind treats its argument as a Boolean login result
 * for the captured activity. For kind 12, a code of four or more characters clears the error state
 * and reads the name and subscription choice from the activity's binding. It then sends a
 * confirmation request through the presenter's repository on the io scheduler, and the success and
 * failure handlers run on the main thread. The subscription is registered with the presenter so
 * that the presenter can cancel it.
 */
package app.lambda

import android.view.View
import app.checkout.CheckoutResultHandler
import app.data.TelegramAuthRepository
import auth.AuthResultHandler
import auth.CaptchaLoginHandler
import auth.SmsCodeView as CodeViewController
import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Lambda

/**
 * Built copy of kinds 12 and 13 of the R8-merged [DispatchLambda]: the SMS code screen's
 * code-entered callback and the Telegram login's result; [captured] is the screen.
 */
@Suppress("UNCHECKED_CAST")
class AuthLambda(val kind: Int, val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Always returns Unit. The argument's type depends on kind, and an argument of the wrong type
     * fails its cast with ClassCastException.
     */
    override fun invoke(item: Any?): Any? {
        when (kind) {
            12 -> {
                val code = item as String
                val length = code.length
                val codeView = captured as CodeViewController
                // A length of 1 only hides the error icon, lengths 2 and 3 do nothing, and 4 or
                // more submits. For example, "12" changes nothing, while "1234" sends a
                // confirmation.
                if (length == 1) {
                    codeView.codeErrorBackground.visibility = View.GONE
                } else if (code.length >= 4) {
                    // Clearing the error text and flag first means an error from an earlier
                    // attempt is gone while the new request runs.
                    codeView.codeErrorsView.setText("")
                    codeView.hasError = false
                    // The resend timer's text is read now, before the request starts, and is later
                    // handed to the success handler.
                    val timerValue = codeView.resendTimerView.text.toString()
                    val activity = codeView.callbacks.activity
                    val presenter = activity.presenter
                    // The name field's text goes to confirmCode as the third argument; an empty
                    // field is sent as an empty string.
                    val secondaryValue = activity.binding.nameView.text.toString()
                    // The checkbox state is taken at submit time and later passed to the stage
                    // that saves the subscription choice.
                    val checked = activity.binding.smsSubscriptionCheckBox.isChecked
                    // Submitting requires both a phone number and an auth request, and throws
                    // IllegalStateException if either is missing.
                    if (presenter.phoneNumber == null) {
                        throw IllegalStateException()
                    }
                    // The id of this response is what confirmCode receives together with the typed
                    // code.
                    val authRequest = presenter.lastAuthResponse ?: throw IllegalStateException()
                    // showLoading comes after both checks, so a failed check throws before any
                    // loading state is shown.
                    presenter.view.showLoading()
                    val id = authRequest.id
                    val repository = presenter.authRepository
                    // The device is identified by the stored uuid and the build's version name,
                    // as in the request headers.
                    val confirmation = rx.RxSingles.wrap(repository.authApi.confirmCode(id, code, secondaryValue, AppPreferences.uuid, "2.27"))
                    // Stages run in this order: the tokens are saved, then the cart state and
                    // profile are reloaded, then the SMS subscription choice is saved.
                    val subscription = confirmation
                        .doOnSuccess { TelegramAuthRepository.saveAuthResponse(repository, it) }
                        .flatMap { AuthResultHandler(presenter, 2).invoke(it) as Single<Any> }
                        .flatMap { CheckoutResultHandler(checked, presenter, 3).invoke(it) as Single<Any> }
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(
                            { CaptchaLoginHandler(presenter, timerValue, 1).invoke(it) },
                            { AuthResultHandler(presenter, 3).invoke(it) }
                        )
                    // Registering the subscription with the presenter's disposables lets the
                    // presenter dispose the pending request.
                    presenter.disposables.add(subscription)
                }
                return Unit
            }
            else -> {
                val success = item as Boolean
                val activity = captured as TelegramAuthActivity
                // A true result closes the screen with a result; false keeps it open and shows the
                // error dialog.
                if (success) {
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1)
                    // setResult runs before finish so the result is set when the activity closes.
                    activity.finish()
                } else {
                    TelegramAuthActivity.showErrorDialog(activity)
                }
                return Unit
            }
        }
    }
}
