/*
 * Three Rx steps live in one class and are told apart by interface. The BiFunction pairs a Region
 * with a Profile, the Consumer checks the region in that pair, and the Function replaces the pair
 * with EmptyInstance.INSTANCE. Both the Consumer and the Function expect the Pair that the
 * BiFunction builds, and they throw ClassCastException on anything else.
 */
package app.functions

import app.network.ApiError
import app.network.ApiErrorCode
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.EmptyInstance
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * The cart's steps between a validated cart and checkout, by kind: 5 pairs the current region with
 * the profile, 6 stops when the region's restaurants no longer take orders, 7 leaves the empty
 * marker for the response to be combined in.
 */
class FunctionAdapter(val kind: Int) : BiFunction<Any, Any, Any>, Consumer<Any>, Function<Any, Any> {

    constructor(kind: Int, flag: Boolean) : this(kind)

    override fun apply(first: Any, second: Any): Any = Pair(first as Region, second as Profile)

    override fun accept(t: Any) {
        val region = (t as Pair<*, *>).first as Region
        // When the region's restaurants aren't working, this throws an ApiError with code CLOSED
        // and an empty error list. Otherwise the pair passes through unchanged.
        if (!region.restaurantsWorking()) {
            throw ApiError(ApiErrorCode.CLOSED, emptyList(), 0, null)
        }
    }

    override fun apply(t: Any): Any {
        t as Pair<*, *>
        return EmptyInstance.INSTANCE
    }
}
