/*
 * Drives phone and Telegram login by starting repository calls and routing their results to
 * handler objects chosen by type. A phone login runs onRequestCode, whose captcha result either
 * stops at a forced captcha or calls sendAuthRequest, whose response or error goes to
 * AuthResultHandler types 6 and 7. onTelegramAuth sends its result to types 8 and 9. Each call
 * runs on the io scheduler, delivers on main, and is added to disposables. The handlers share
 * phoneNumber, lastAuthResponse and captchaResponse through this presenter.
 */
package auth

import app.ui.base.BasePresenter as BasePresenter2
import app.checkout3.CartStateSource
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.CaptchaInfoResponse
import com.telvavik.deliveryguru.utils.AppSchedulers
import app.errors.ErrorConsumer
import app.tags.FunctionAdapter as CallbackConsumer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.Disposable as Disposables
import app.data.ProfileRepository
import app.data.RegionRepository
import app.data.TelegramAuthRepository

class PhoneAuthPresenter(
    private val appSchedulers: AppSchedulers,
    val cartStateSource: CartStateSource,
    val authRepository: TelegramAuthRepository,
    private val regionRepository: RegionRepository,
    val profileRepository: ProfileRepository
) : BasePresenter2<AuthListener>() {

    var phoneNumber: String? = null
    var lastAuthResponse: AuthRequestResponse? = null
    /**
     * Holds a default instance until captcha info arrives, so sendAuthRequest called before
     * onRequestCode sends that default.
     */
    var captchaResponse = CaptchaInfoResponse()
    /**
     * Starts disposed, so the dispose in the first sendAuthRequest does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun attachView(view: AuthListener) {
        super.attachView(view)
        // Received SMS codes are delivered on the main thread to the type-0 handler, which puts
        // them into the code field.
        val subscription = authRepository.smsCodes
            .observeOn(appSchedulers.main())
            .subscribe(CallbackConsumer(AuthResultHandler(this, 0), 9), ErrorConsumer(26))
        disposables.add(subscription)
    }

    /**
     * The login form's request for a code: the phone's captcha info first, which sends the request
     * or shows the captcha.
     */
    fun onRequestCode(phoneNumber: String) {
        view.showLoading()
        // A failure here uses type 7, the same critical-error path and analytics label as
        // sendAuthRequest.
        authRepository.authApi.captchaInfo(phoneNumber)
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.main())
            .subscribe(
                CallbackConsumer(CaptchaLoginHandler(this, phoneNumber, 0), 7),
                CallbackConsumer(AuthResultHandler(this, 7), 8)
            ).also { disposables.add(it) }
    }

    /**
     * The Telegram button: the bot link of a new login goes to the view, which opens it.
     */
    fun onTelegramAuth() {
        view.showLoading()
        // Success goes to type 8, which shows the string as status text. Failure goes to the else
        // branch, which calls onFailure.
        authRepository.startTelegramAuth()
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.main())
            .subscribe(
                CallbackConsumer(AuthResultHandler(this, 8), 7),
                CallbackConsumer(AuthResultHandler(this, 9), 8)
            ).also { disposables.add(it) }
    }

    fun sendAuthRequest(phoneNumber: String?, captchaAnswer: String?) {
        this.phoneNumber = phoneNumber
        // Cancels the previous auth request, so a slower earlier response cannot overwrite
        // lastAuthResponse after a resend.
        disposable.dispose()
        view.showLoading()

        // The captcha is read at call time. A later captcha result does not change a request
        // already sent.
        val captcha = captchaResponse
        authRepository.requestAuth(phoneNumber, captchaAnswer, captcha)
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.main())
            .subscribe(
                CallbackConsumer(AuthResultHandler(this, 6), 7),
                CallbackConsumer(AuthResultHandler(this, 7), 8)
            ).also {
                // disposables ties the request to the presenter's lifetime, and disposable keeps
                // it so the next call can cancel it.
                disposables.add(it)
                disposable = it
            }
    }
}
