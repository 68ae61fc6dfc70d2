/*
 * Routes results and errors from a presenter's reactive chains to its view, with one branch per
 * kind, so one class serves as many callbacks. Each branch casts value to the type it expects and
 * throws ClassCastException on anything else. Most branches return Unit. Kinds 6 and 7 instead
 * return the next source: the cart validation from promoRepository, and an Observable built from
 * region and profile.
 */
package app.cart.list

import app.cart.Cart as CartState
import app.dispatch.LambdaAdapter as DispatchFunction
import app.functions.FunctionAdapter
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.EmptyInstance as Signal
import app.cart.list.PromoCodePresenter as CartPresenter

/**
 * Result and error callbacks of [CartPresenter], selected by [kind].
 */
class CartPresenterCallback(
    private val owner: CartPresenter,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val f = owner
        return when (kind) {
            // Kinds 0 and 2 and the fallback all log the Throwable; 0 also hides progress, 2 also
            // drops callback 0, and the fallback also hides progress and reports the error.
            0 -> {
                app.logging.LogUtils.logError(value as Throwable)
                (f.view as CartEvents).hideProgress()
                Unit
            }
            1 -> {
                val region = value as Region
                f.removeCallback(0)
                (f.view as CartEvents).notifyRegionSelected(region)
                Unit
            }
            2 -> {
                app.logging.LogUtils.logError(value as Throwable)
                f.removeCallback(0)
                Unit
            }
            3 -> {
                value as CartState
                f.refreshCart()
                Unit
            }
            4 -> {
                value as Signal
                // The view gets a copy of the current promo codes, one chip each.
                val list = ArrayList<PromoCode>(f.promoCodesRepository.promoCodes)
                (f.view as CartEvents).notifyListLoaded(list)
                Unit
            }
            5 -> {
                val state = value as CartState
                (f.view as CartEvents).notifyItemChanged(state)
                Unit
            }
            6 -> {
                value as Signal
                // promoRepository is asserted non-null here, so this kind throws if it is unset.
                f.promoRepository!!.validateCart(f.promoCodesRepository.promoCodes, true)
            }
            7 -> {
                val response = value as CartValidationResponse
                val regionSource = f.regionRepository.currentRegion()
                val profileSource = f.profileRepository.ensureProfile()
                // Region and profile are fetched together and combined, then checked and mapped
                // before ValidationMapper joins them with the response.
                val zipped = io.reactivex.rxjava3.core.Single.zip(regionSource, profileSource, FunctionAdapter(5))
                val checkStep = FunctionAdapter(6, false)
                val checked = zipped.doOnSuccess(checkStep)
                val mapStep = FunctionAdapter(7, false)
                val mapped = checked.map(mapStep)
                val validationMapper = ValidationMapper(0, response)
                val resultStep = DispatchFunction(15, validationMapper)
                mapped.map(resultStep).toObservable()
            }
            8 -> {
                val response = value as CartValidationResponse
                (f.view as CartEvents).hideProgress()
                (f.view as CartEvents).notifyCartValidated(response)
                Unit
            }
            else -> {
                val e = value as Throwable
                app.logging.LogUtils.logError(e)
                (f.view as CartEvents).hideProgress()
                (f.view as CartEvents).notifyError(e)
                Unit
            }
        }
    }
}
