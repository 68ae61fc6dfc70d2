/*
 * Keeps the applied promo codes and re-validates them against the cart. calculateDiscounts checks
 * each code in order with checkPromoCode and hands all results to one callback. clearPromoCodes
 * resets the list and signals subscribers through promoCodesSubject.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import app.cart.CartManager as Cart
import dagger.Lazy
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.utils.EmptyInstance
import fallbacks.DefaultValueMapper
import app.util2.PriceFormat as PriceFormatter
import lambdas.CapturingLambda
import app.checkout3.AppResponseMapper as ResponseMapper

import java.math.BigDecimal
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class PromoCodeRepository(
    val api: ApiService,
    val cartManager: Lazy<Cart>
) {
    /**
     * Because the field is volatile, a reader on any thread sees the latest assigned list.
     */
    @Volatile
    var promoCodes: List<PromoCode> = emptyList()
        set

    val promoCodesSubject = PublishSubject.create<EmptyInstance>()

    fun clearPromoCodes() {
        promoCodes = emptyList()
        promoCodesSubject.onNext(EmptyInstance.INSTANCE)
    }

    // Re-checks every stored promo code against the current cart total.
    fun calculateDiscounts(): Completable {
        // The total is read once, so every check in this batch uses the same price.
        val totalPrice = cartManager.get().totalPrice()
        val emptyCode = PromoCode()
        val checks = promoCodes.map { promo ->
            val check = checkPromoCode(totalPrice, promo.code)
            val fallback = DefaultValueMapper(10, emptyCode)
            // A failing check is turned into a value by the fallback, which holds the empty
            // PromoCode, so one error does not end the batch.
            check.onErrorReturn { fallback.apply(it) }
        }
        val sources = Flowable.fromIterable(checks)
        // concatMapSingle subscribes to one check at a time in list order, so results keep the
        // order of promoCodes.
        val concatenated = sources.concatMapSingle({ it }, Flowable.bufferSize())
        // With no stored codes this yields an empty list.
        val collected = concatenated.toList()
        // CapturingLambda variant 13 receives the collected results together with this repository
        // and emptyCode.
        val mapper = DelegatingCallback(CapturingLambda(this, 13, emptyCode), 12)
        val mapped = collected.doOnSuccess(mapper)
        // Only completion or error reaches the caller.
        return mapped.ignoreElement()
    }

    fun checkPromoCode(totalPrice: BigDecimal, code: String): Single<Any> {
        // The total is formatted to text before it is sent with the code; the response is mapped
        // with variant 19.
        val price = PriceFormatter.format(totalPrice)
        val request = rx.RxSingles.wrap(api.checkPromo(code, price))
        return request.map(ResponseMapper(19, false))
    }
}
