/*
 * Maps values for reactive chains through one class that implements Consumer, Function,
 * BiFunction, Function3 and G3.e_2. The integer kind fixed at construction chooses the branch
 * inside every method. A caller must pair each kind with the interface and value type its branch
 * expects, because the branches cast their input and a mismatched value throws ClassCastException.
 * Kinds that no branch lists fall through to a default branch instead of failing.
 */
package app.checkout3

import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.data.api.models.OrderResponse
import com.telvavik.deliveryguru.data.api.models.PromoCodeResponse
import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.RestaurantsResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStartResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import com.telvavik.deliveryguru.data.api.models.UndeliveredOrdersResponse
import com.telvavik.deliveryguru.data.api.models.auth.AuthTokenResponse
import com.telvavik.deliveryguru.data.api.models.events.EventResponse
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.network.ApiError
import app.network.ApiErrorCode
import app.network.OrdersResult as ListResult
import app.data.ConditionTripleFactory
import app.data.ListMenuPairFactory
import app.data.PaymentErrorHandlers
import app.list.ItemComparator
import app.logging.LogUtils
import app.menu2.PairFactory

// One instance serves as consumer, function or component factory, selected by kind.
class ResponseMapper :
    io.reactivex.rxjava3.functions.Consumer<Any>,
    G3.e_2<Any?>,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    io.reactivex.rxjava3.functions.Function3<Any, Any, Any, Any>,
    io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any> {

    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> ListMenuPairFactory
            27 -> PairFactory
            else -> ConditionTripleFactory
        }
    }

    /**
     * The flag argument is not stored, so only kind affects behavior.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 2 ignores the value and kind 4 saves the auth token; every other kind treats the value
     * as a CardsResponse and saves it as the user's payment bindings.
     */
    override fun accept(value: Any) {
        when (kind) {
            2 -> Unit
            4 -> AppPreferences.setAuthToken((value as AuthTokenResponse).authToken)
            else -> AppPreferences.setUserPaymentBindings(value as CardsResponse)
        }
    }

    /**
     * Kind 20 ignores both arguments and returns EmptyInstance, kind 26 builds the result with
     * ListMenuPairFactory, and every other kind uses PairFactory.
     */
    override fun apply(first: Any, second: Any): Any {
        return when (kind) {
            20 -> EmptyInstance
            26 -> ListMenuPairFactory.invoke(first, second)
            else -> PairFactory.invoke(first, second)
        }
    }

    /**
     * Ignores kind and always delegates to ConditionTripleFactory.
     */
    override fun apply(first: Any, second: Any, third: Any): Any {
        return ConditionTripleFactory.invoke(first, second, third)
    }

    override fun e(container: G3.t_2): Any? {
        return when (kind) {
            1 -> {
                val set = container.A(o4.a_2::class.java)
                // The shared instance is read, then read again under a lock on its class before
                // one is created, so concurrent first calls do not each create their own.
                var registrar = o4.c_2.c
                if (registrar == null) {
                    synchronized(o4.c_2::class.java) {
                        registrar = o4.c_2.c
                        if (registrar == null) {
                            registrar = o4.c_2(0)
                            o4.c_2.c = registrar
                        }
                    }
                }
                o4.b_2(set, registrar)
            }
            else -> FirebaseSessionsRegistrar.f(container)
        }
    }

    /**
     * Most kinds cast the value and return one field or a derived result: kind 13 turns a
     * three-element list into 3, and kind 11 returns whether the order list is non-empty. Kinds 0
     * and 21 return a Single for flattening, and any kind not listed here, such as 18 or 20,
     * returns EmptyInstance.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val settings = value as RegionSettings
                LogUtils.debug("json = $settings")
                AppPreferences.regionSettings = settings
                io.reactivex.rxjava3.core.Single.just(EmptyInstance.INSTANCE)
            }
            5 -> (value as TelegramAuthStatusResponse).isAuthorized
            6 -> (value as TelegramAuthStartResponse).telegramUrl
            7 -> ListResult(value as List<Any?>, null)
            8 -> u0.F0_2(value as Throwable)
            9 -> (value as EventResponse).event
            // Kinds 10 and 25 return a new sorted list, ordered by ItemComparator kinds 14 and 15
            // respectively.
            10 -> (value as List<Any?>).sortedWith(ItemComparator(14))
            11 -> (value as UndeliveredOrdersResponse).orders.isNotEmpty()
            12 -> PaymentErrorHandlers.fallback.invoke(value)
            13 -> (value as List<Any?>).size
            14 -> (value as OrderResponse).order
            15 -> ListResult(value as List<Any?>, null)
            16 -> EmptyInstance
            17 -> PaymentErrorHandlers.cardsFallback.invoke(value)
            19 -> (value as PromoCodeResponse).promoCode
            21 -> {
                val restaurants = value as List<Any?>
                // An empty restaurant list becomes an error Single carrying UNKNOWN_ERROR, and a
                // null first element throws at the !! check.
                if (restaurants.isNotEmpty()) {
                    io.reactivex.rxjava3.core.Single.just(restaurants.first()!!)
                } else {
                    io.reactivex.rxjava3.core.Single.error<Any>(ApiError(ApiErrorCode.UNKNOWN_ERROR, emptyList(), 0, null))
                }
            }
            22 -> (value as RestaurantsResponse).restaurants
            23 -> ListResult(value as List<Any?>, null)
            24 -> (value as ListResult).items
            25 -> (value as List<Any?>).sortedWith(ItemComparator(15))
            else -> EmptyInstance
        }
    }
}
