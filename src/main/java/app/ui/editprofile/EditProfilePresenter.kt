/*
 * Presenter for the edit-profile view (owner). It loads the profile and signs out through
 * authRepository.logout. Every request subscribes on appSchedulers.ioScheduler and observes on the
 * Android main thread. Each request wraps a pair of ProfileCallback kinds in FunctionConsumers
 * inside a CallbackObserver, and that observer is added to disposables.
 */
package app.ui.editprofile

import app.dispatch.RetryLambda as PresenterAction
import app.data.TelegramAuthRepository as AuthRepository
import app.data.ProfileRepository
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter as ViewPresenter
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.utils.AppSchedulers
import editprofile.EditProfileView

class EditProfilePresenter(
        val authRepository: AuthRepository,
        val profileRepository: ProfileRepository,
        private val appSchedulers: AppSchedulers
) : BasePresenter<EditProfileView>() {

    fun loadProfile() {
        // The action registered here is removed by ProfileCallback kinds 2 and 3 through
        // removeCallback(0), so it is cleared whether the load succeeds or fails.
        ViewPresenter.addCallback(this, PresenterAction(25, this))
        owner.showLoading()

        val request = profileRepository.requestProfile()
                .subscribeOn(appSchedulers.ioScheduler)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Kind 2 shows the loaded profile; kind 3 logs the failure and shows it through showError.
        val onProfile = ProfileCallback(this, 2)
        val profileConsumer = FunctionConsumer(1, onProfile)
        val onFailure = ProfileCallback(this, 3)
        val errorConsumer = FunctionConsumer(2, onFailure)
        val observer = observers.CallbackObserver(profileConsumer, errorConsumer)
        request.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Signs out so another account can sign in; the screen then opens the menu.
     */
    fun onChangeClick() {
        owner.showProgress()
        val logout = authRepository.logout()
                .subscribeOn(appSchedulers.ioScheduler)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Kind 0 hides progress and opens the menu; kind 1 logs, hides progress and calls onError.
        val observer = observers.CallbackObserver(FunctionConsumer(1, ProfileCallback(this, 0)),
                FunctionConsumer(2, ProfileCallback(this, 1)))
        logout.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * The phone number is the account's login, so changing it signs out of [profile]'s account;
     * the screen then opens the menu, where the new number can sign in.
     */
    fun onPhoneChangeClick(profile: Profile) {
        owner.showProgress()
        val logout = authRepository.logout()
                .subscribeOn(appSchedulers.ioScheduler)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Kinds 4 and 5 do the same as kinds 0 and 1: they open the menu on success and report the
        // error on failure.
        val observer = observers.CallbackObserver(FunctionConsumer(1, ProfileCallback(this, 4)),
                FunctionConsumer(2, ProfileCallback(this, 5)))
        logout.subscribe(observer)
        disposables.add(observer)
    }
}
