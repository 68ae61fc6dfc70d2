/*
 * One class serves many Rx steps around server responses: the interface through which it is called
 * picks the body, and kind picks the branch within it. The consumer and the three-argument
 * function ignore kind, and the one-argument function returns a Single for kinds 0, 12, 17 and 21
 * but a plain value for the rest, so the caller must expect the shape its kind gives.
 */
package app.checkout3

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.OrderResponse
import com.telvavik.deliveryguru.data.api.models.PromoCodeResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RegionSettings
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStartResponse
import com.telvavik.deliveryguru.data.api.models.TelegramAuthStatusResponse
import com.telvavik.deliveryguru.data.api.models.UndeliveredOrdersResponse
import com.telvavik.deliveryguru.data.api.models.events.EventResponse
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.network.ApiError
import app.network.ApiErrorCode
import app.network.OrdersResult as ListResult
import app.logging.LogUtils
import app.data.ConditionTripleFactory
import app.menu2.PairFactory
import app.feedback.RegionReasonsPairFactory
import io.reactivex.rxjava3.core.Single

/**
 * The app's response steps, one instance serving as consumer or function, selected by kind: 0 saves
 * region settings, 3 bundles the active-order polling conditions, 5..25 unwrap, sort or wrap a
 * response, 11 and 12 tell whether orders are still open, 18 saves the payment cards, 20 gives the
 * empty marker, 27 pairs the menu with its stop list.
 */
class AppResponseMapper(val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any>,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any>,
    io.reactivex.rxjava3.functions.Function3<Any, Any, Any, Any> {

    constructor(kind: Int, flag: Boolean) : this(kind)

    /**
     * Stores the cards for every kind, since accept never reads kind.
     */
    override fun accept(value: Any) {
        AppPreferences.setUserPaymentBindings(value as CardsResponse)
    }

    /**
     * Kind 20 ignores both inputs; kind 5 here pairs its inputs, while kind 5 in the one-argument
     * apply reads an authorization flag.
     */
    override fun apply(first: Any, second: Any): Any = when (kind) {
        20 -> EmptyInstance.INSTANCE
        // The region paired with the feedback reasons.
        5 -> RegionReasonsPairFactory.INSTANCE.invoke(first, second)!!
        else -> PairFactory.invoke(first, second)!!
    }

    /**
     * Ignores kind; the inputs must be two Booleans and a Region, in that order.
     */
    override fun apply(first: Any, second: Any, third: Any): Any =
        ConditionTripleFactory.invoke(first as Boolean, second as Boolean, third as Region)

    /**
     * Kinds not listed below return the empty marker rather than failing.
     */
    override fun apply(value: Any): Any = when (kind) {
        0 -> {
            val settings = value as RegionSettings
            LogUtils.debug("json = $settings")
            AppPreferences.regionSettings = settings
            // The settings are saved as a side effect, and the result is a wrapped empty marker
            // rather than the settings.
            Single.just(EmptyInstance.INSTANCE)
        }
        5 -> (value as TelegramAuthStatusResponse).isAuthorized
        6 -> (value as TelegramAuthStartResponse).telegramUrl
        9 -> (value as EventResponse).event
        // Newest order first
        10 -> (value as List<*>).sortedByDescending { (it as Order).createdAtSeconds }
        11 -> (value as UndeliveredOrdersResponse).orders.isNotEmpty()
        // A failed check counts as no open orders
        12 -> {
            LogUtils.logError(value as Throwable)
            Single.just(false)
        }
        // How many orders the cache holds
        13 -> (value as List<*>).size
        14 -> (value as OrderResponse).order
        // The cards answer as it came
        18 -> value as CardsResponse
        // The list is wrapped with null as the result's second value.
        15, 23 -> ListResult(value as List<*>, null)
        // A failed cards request gives the empty marker, so it cannot fail what it is zipped with
        17 -> {
            LogUtils.logError(value as Throwable)
            Single.just(EmptyInstance.INSTANCE)
        }
        19 -> (value as PromoCodeResponse).promoCode
        // The first restaurant; an empty list fails with the unknown error instead of throwing
        21 -> {
            val restaurants = value as List<*>
            if (restaurants.isNotEmpty()) {
                // For [a, b] this gives a; the !! throws if that first element is null.
                Single.just(restaurants.first()!!)
            } else {
                // The error carries the unknown code, no details and 0 as its third value.
                Single.error<Any>(ApiError(ApiErrorCode.UNKNOWN_ERROR, emptyList(), 0, null))
            }
        }
        24 -> (value as ListResult).payload
        // Most recent search first
        25 -> (value as List<*>).sortedByDescending { (it as ItemSearchQuery).timestamp }
        else -> EmptyInstance.INSTANCE
    }
}
