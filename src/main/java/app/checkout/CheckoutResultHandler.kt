/*
 * Packs four unrelated callbacks behind one function type, chosen by caseIndex. Each casts the
 * shared target to a specific presenter type and reads the boolean flag in its own way. Case 0
 * reports an applied certificate to analytics and the checkout view. Case 1 turns a failure into a
 * recovery Single or re-emits it. Case 2 moves an address picker to a region. Any other index may
 * save the SMS-subscription choice before passing the profile on as a Single.
 */
package app.checkout

import addresspicker.AddressPickerPresenter
import app.checkout4.SplashPresenter
import app.checkout2.CheckoutView as CartView2
import app.data.DelegatingCallback
import app.data.ProfileSaveHandler
import app.network.ApiError
import app.ui.base.BasePresenter as BasePresenter2
import auth.PhoneAuthPresenter
import com.telvavik.deliveryguru.data.api.models.CertificateResponse
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.SaveProfileRequest
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.core.Single as ObservableChain
import rx.RxSingles

// Result and error callbacks of several presenters, chosen by caseIndex.
@Suppress("UNCHECKED_CAST")
class CheckoutResultHandler constructor(
    val target: BasePresenter2<*>,
    val subscribe: Boolean,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * This constructor takes the same fields with the target and flag arguments swapped.
     */
    constructor(subscribe: Boolean, target: BasePresenter2<*>, caseIndex: Int) : this(target, subscribe, caseIndex)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val data = p1 as CertificateResponse
                AnalyticsEvents.sendEvent(
                    "applied certificate",
                    mapOf(Pair("СertificateCode", data.certificate.code), Pair("СertificateBalance", data.certificate.balance.toString()))
                )

                // The flag is passed to onCertificateApplied, progress is hidden after that, and
                // refreshCheckout runs last.
                with(target as CheckoutPresenter) {
                    (owner as CartView2).onCertificateApplied(data, subscribe)
                    (owner as CartView2).hideProgress()
                    refreshCheckout()
                }
                return Unit
            }

            1 -> {
                // This branch returns a Single instead of Unit. When the flag is set and the first
                // error entry of an ApiError names another region, it clears the promo codes and
                // cart, stores that region id and returns resolveAddress(false). In every other
                // case the same error is re-emitted.
                val t = p1 as Throwable
                if (subscribe) {
                    with(target as SplashPresenter) {
                        if (t is ApiError) {
                            val json = t.errors.firstOrNull() as ErrorJson?
                            json?.meta?.otherRegion?.let { region ->
                                promoCodesRepository.clearPromoCodes()
                                cartManager.clear()
                                // A missing region id is stored as 0.
                                regionRepository.setRegionId(region.id?.toLong() ?: 0L)
                                return resolveAddress(false)
                            }
                        }
                        return ObservableChain.error<Any>(t)
                    }
                } else {
                    return ObservableChain.error<Any>(t)
                }
            }

            2 -> {
                // The region is passed with false as the second argument, an empty list, and the
                // flag as the last argument.
                AddressPickerPresenter.moveToRegion(target as AddressPickerPresenter, false, p1 as Region, emptyList(), subscribe)
                return Unit
            }

            else -> {
                val p_profile = p1 as Profile
                // A save runs only when the startup setting enables the SMS-subscription prompt
                // and the flag differs from the profile's value, for example flag true and profile
                // false. Otherwise the profile is returned unchanged in a Single.
                if (AppPreferences.startup.showSmsSubscriptionOnAuth && (subscribe != p_profile.smsSubscriptionEnabled)) {
                    with(target as PhoneAuthPresenter) {
                        val request = SaveProfileRequest(smsSubscriptionEnabled = subscribe)
                        // The save call is wrapped, its result is mapped through
                        // DelegatingCallback(ProfileSaveHandler(profileRepository, 3), 9), and
                        // that chain goes to loadProfile with the "authorization" label.
                        val saveRequest = RxSingles.wrap(profileRepository.api.saveProfile(request))
                        return profileRepository.loadProfile(
                            saveRequest.map(DelegatingCallback(ProfileSaveHandler(profileRepository, 3), 9)),
                            "authorization"
                        )
                    }
                } else {
                    return ObservableChain.just(p_profile)
                }
            }
        }
    }
}
