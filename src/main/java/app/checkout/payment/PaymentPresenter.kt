/*
 * Loads the region and profile together for the payment screen and removes saved payment bindings.
 * Each request runs on the background scheduler and reports to the attached view on the main
 * thread. Its subscription is added to disposables. A region and profile load first registers a
 * callback that repeats the load, and removes callback 0 once it succeeds or fails.
 */
package app.checkout.payment

import app.data.PaymentBindingRemover as PaymentMethodsRepository
import app.data.ProfileRepository
import app.data.RegionRepository
import app.ui.base.BasePresenter
import checkout.PaymentView as PaymentMethodView
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber

/**
 * Checkout payment presenter.
 *
 * @param appSchedulers Base asynchronous schedulers.
 * @param regionRepository Region provider for loading regional payment configuration.
 * @param paymentRepository Payment method provider.
 * @param profileRepository Profile provider.
 */
class PaymentPresenter(
    private val appSchedulers: AppSchedulers,
    private val regionRepository: RegionRepository,
    private val paymentRepository: PaymentMethodsRepository,
    private val profileRepository: ProfileRepository
) : BasePresenter<PaymentMethodView>() {

    fun loadRegionAndProfile() {
        addCallback { loadRegionAndProfile() }
        // zip emits one pair only after both sources succeed; if either fails, only the error
        // branch runs and the view gets nothing.
        disposables.add(
            Single.zip(
                regionRepository.observeRegions(),
                profileRepository.ensureProfile(),
                BiFunction<Any, Profile, Pair<Region, Profile>> { region, profile ->
                    Pair(region as Region, profile)
                }
            )
                .subscribeOn(appSchedulers.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    removeCallback(0)
                    val view = view

                    // Profile is passed first and region second, which is the reverse of the
                    // pair's order.
                    view.onRegionAndProfileLoaded(
                        it.second,
                        it.first
                    )
                }, {
                    Timber.e(it)
                    removeCallback(0)
                })
        )
    }

    /**
     * The same binding id is used for both the lookup id and the removal id.
     */
    fun deleteCard(bindingId: String) = unbindPayment("online_card", bindingId, bindingId)
    fun deleteSbpBinding(bindingId: String) = unbindPayment("sbp", bindingId, bindingId)

    fun unbindPayment(paymentType: String, id: String, bindingId: String) {
        disposables.add(
            paymentRepository.deletePaymentBinding(paymentType, id, bindingId)
                .subscribeOn(appSchedulers.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The view removes the entry keyed by bindingId, not by id.
                        view.removeBindingView(bindingId)
                    },
                    {
                        // On failure the error is logged and shown, and the binding view stays.
                        Timber.e(it)
                        view.showError()

                    }
                )
        )
    }
}
