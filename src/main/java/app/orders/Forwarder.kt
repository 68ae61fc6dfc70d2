/*
 * Adapts one Kotlin single-argument function to RxJava's Consumer and Function interfaces, so the
 * same lambda can serve as an onNext handler or as a mapper.
 */
package app.orders

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueFunction
import io.reactivex.rxjava3.core.ObservableSource as ObservableChain

// Every case index forwards the value to the same function
class Forwarder(val caseIndex: Int, function: Any) : ValueConsumer<Any>, ValueFunction<Any, ObservableChain<*>> {
    /**
     * The cast runs once, at construction, so an argument that is not a one-argument function
     * fails here rather than at first use.
     */
    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?) -> Any?

    override fun accept(t: Any) {
        // The function's return value is discarded here.
        function(t)
    }

    override fun apply(t: Any): ObservableChain<*> {
        // The function must return an ObservableSource; any other result fails with a
        // ClassCastException.
        return function(t) as ObservableChain<*>
    }
}
