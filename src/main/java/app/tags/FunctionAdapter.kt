/*
 * Adapts a one-argument Kotlin function to RxJava's Consumer and Function interfaces, so one
 * lambda can serve as a subscriber callback or as a mapping step. accept runs the function and
 * discards its result. apply runs it and casts the result to the class its type code selects,
 * throwing ClassCastException on a mismatch.
 */
package app.tags

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.network.OrdersResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as ObservableChain
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueFunction
import state.ViewState as StateHolder

class FunctionAdapter(
    private val function: (Any?) -> Any?,
    private val type: Int
) : ValueConsumer<Any>, ValueFunction<Any, Any> {

    override fun accept(t: Any) {
        // The return value is dropped here; only apply passes it on.
        function.invoke(t)
    }

    override fun apply(t: Any): Any {
        val r = function.invoke(t)
        // The type selects which result class the wrapped function must return
        return when (type) {
            4 -> r as CartValidationResponse
            5, 6, 7, 15 -> r as Observable<*>
            8, 9, 10, 17, 19, 20, 24, 28 -> r as ObservableChain<*>
            11 -> r as List<*>
            21 -> r as Unit
            22 -> r as OrdersResult
            23 -> r as StateHolder
            // Codes 13 and 14 accept any non-null result and throw on null.
            27 -> r as EmptyInstance
            // The region lookups of RegionRepository pass the region on as it is.
            13, 14 -> r!!
            else -> r as ObservableChain<*>
        }
    }
}
