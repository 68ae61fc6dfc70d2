/*
 * Loads the profile and the current region together and shows them through the view state, after a
 * loading state. A separate subscription, started on the first view attach, pushes later profile
 * values to showName. That subscription is disposed in onDestroy.
 */
package profile

import app.data.ProfileRepository
import app.data.RegionRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class ProfilePresenter(
    val schedulers: AppSchedulers,
    val profileRepository: ProfileRepository,
    val regionRepository: RegionRepository
) : BasePresenter<ProfileView>() {

    private var profileUpdates: Disposable? = null

    /**
     * Profile changes made elsewhere (the edit screen) only refresh the greeting.
     */
    override fun onFirstViewAttach() {
        // skip(1) drops the first value the subject emits, so only later values reach showName.
        profileUpdates = profileRepository.profileSubject
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.showName(it) }, {})
    }

    /**
     * Loads the profile together with the current region, which decides whether payments are shown.
     */
    fun loadProfile() {
        // Registers a rerun of this load; both outcomes call removeCallback(0).
        addCallback { loadProfile() }
        viewState.showLoading()
        val profile = profileRepository.ensureProfile()
        val region = regionRepository.observeRegions()
        // zip waits for both results; either failure goes to showError, and a region value that is
        // not a Region fails the cast.
        val observer = Single.zip(profile, region) { p, r -> Pair(p, r as Region) }
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (p: Profile, r: Region) ->
                removeCallback(0)
                viewState.showProfileDetails(p, r)
            }, { e ->
                removeCallback(0)
                viewState.showError(e)
            })
        disposables.add(observer)
    }

    override fun onDestroy() {
        profileUpdates?.dispose()
        super.onDestroy()
    }
}
