package app.ui.editprofile

import app.dispatch.DispatchingLambda as PresenterAction
import app.data.TelegramAuthRepository as AuthRepository
import app.data.ProfileRepository
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter as ViewPresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import editprofile.EditProfileView

class EditProfilePresenter(
        val authRepository: AuthRepository,
        private val profileRepository: ProfileRepository,
        private val appSchedulers: AppSchedulers
) : BasePresenter<EditProfileView>() {

    fun loadProfile() {
        // Registered before the request starts; ProfileCallback kinds 2 and 3 remove it with
        // removeCallback(0) once a result or error arrives.
        ViewPresenter.addCallback(this, PresenterAction(25, this))
        owner.showLoading()

        val request = profileRepository.requestProfile()
                .subscribeOn(appSchedulers.ioScheduler)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val onProfile = ProfileCallback(this, 2)
        val profileConsumer = FunctionConsumer(1, onProfile)
        val onFailure = ProfileCallback(this, 3)
        val errorConsumer = FunctionConsumer(2, onFailure)
        val observer = observers.CallbackObserver(profileConsumer, errorConsumer)
        request.subscribe(observer)
        // Added to disposables so the pending load can be disposed together with the presenter's
        // other subscriptions.
        disposables.add(observer)
    }
}
