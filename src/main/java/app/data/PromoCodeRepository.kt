package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import app.cart.Cart
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.utils.EmptyInstance
import fallbacks.DefaultValueMapper
import app.util2.PriceFormatter
import lambdas.CapturingLambda
import app.checkout3.ResponseMapper

import java.math.BigDecimal

class PromoCodeRepository(
    val api: ApiService,
    val cartManager: D6.a_2<Cart>
) {
    /**
     * Volatile so a list replaced on one thread is seen by readers on others.
     */
    @Volatile
    var promoCodes: List<PromoCode> = emptyList()
        set

    val promoCodesSubject = d7.d_2<EmptyInstance>()

    fun clearPromoCodes() {
        promoCodes = emptyList()
        promoCodesSubject.e(EmptyInstance)
    }

    // Re-checks every stored promo code against the current cart total.
    fun calculateDiscounts(): Q6.c_2<*> {
        // Every code is checked against the same total read once here; an empty list yields an
        // empty collection.
        val totalPrice = cartManager.get().totalPrice
        val emptyCode = PromoCode()
        val checks = promoCodes.map { promo ->
            val check = checkPromoCode(totalPrice, promo.code)
            val fallback = DefaultValueMapper(10, emptyCode)
            U6.i(check, fallback, null)
        }
        val sources = R6.f_2(1, checks)
        // Checks are concatenated, so results keep the order of promoCodes and requests run one
        // after another.
        val concatenated = R6.d_2(sources, H6.c_2.a)
        val collected = R6.n_2(0, concatenated)
        val mapper = DelegatingCallback(CapturingLambda(this, 13, emptyCode), 12)
        val mapped = U6.b_2(collected, mapper, 1)
        return Q6.c_2(2, mapped)
    }

    fun checkPromoCode(totalPrice: BigDecimal, code: String): U6.e_2<*, *> {
        // The total is sent formatted, not as a raw BigDecimal.
        val price = PriceFormatter.format(totalPrice)
        val request = rx.RxSingles.wrap(api.checkPromo(code, price))
        return U6.e_2(request, ResponseMapper(19, false), 1)
    }
}
