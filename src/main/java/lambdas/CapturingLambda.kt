/*
 * Serves as a function handed to RxJava operators, with owner and argument fixed at construction
 * and the emitted value arriving as p1. Kind 12 is the entry point for a profile save: it returns
 * the owner Single with a doOnSuccess step that wraps a new kind 11 instance in
 * DelegatingCallback. That kind 11 instance holds p1 as its baseline profile and the same argument
 * as its checkbox place.
 */
package lambdas

import app.data.DelegatingCallback
import app.data.PromoCodeRepository
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.EmptyInstance
import io.reactivex.rxjava3.core.Single

/**
 * The repositories' lambdas that capture an owner and an argument; kind selects the body. Kind 11
 * compares a saved profile with the one before it, kind 12 saves a profile and then runs kind 11,
 * kind 13 stores the promo codes that passed their check.
 */
class CapturingLambda(
    val owner: Any?,
    val kind: Int,
    val argument: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        11 -> {
            val newProfile = p1 as Profile
            val oldProfile = owner as Profile
            // Each subscription flag is logged only when it differs from the baseline, so one
            // change can log two events, one or none.
            if (oldProfile.emailSubscriptionEnabled != newProfile.emailSubscriptionEnabled) {
                // For example, false in the baseline and true in the saved profile logs the status
                // "enabled", with argument as the place.
                val status = if (newProfile.emailSubscriptionEnabled) "enabled" else "disabled"
                AnalyticsEvents.sendEvent(
                    "email checkbox",
                    mapOf("Email\u0421heckboxPlace" to argument as String?, "Email\u0421heckboxStatus" to status)
                )
            }
            if (oldProfile.smsSubscriptionEnabled != newProfile.smsSubscriptionEnabled) {
                val status = if (newProfile.smsSubscriptionEnabled) "enabled" else "disabled"
                AnalyticsEvents.sendEvent(
                    "sms checkbox",
                    mapOf("Sms\u0421heckboxPlace" to argument as String?, "Sms\u0421heckboxStatus" to status)
                )
            }
            Unit
        }
        12 -> {
            // The profile passed in here is the baseline the saved profile is compared against.
            val baseline = p1 as Profile
            (owner as Single<*>).doOnSuccess(DelegatingCallback(CapturingLambda(baseline, 11, argument), 11))
        }
        else -> {
            val results = p1 as List<PromoCode>
            val repository = owner as PromoCodeRepository
            // Codes whose check failed came back as the empty code and are dropped; listeners are
            // signalled afterwards.
            repository.promoCodes = results.filter { it != argument }
            // The list is replaced before the signal is emitted, so readers reacting to the signal
            // see the filtered list.
            repository.promoCodesSubject.onNext(EmptyInstance.INSTANCE)
            Unit
        }
    }
}
