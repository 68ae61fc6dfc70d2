/*
 * Wraps one function as both an RxJava Consumer and Function: accept discards the result, while
 * apply casts it to ObservableSource.
 */
package app.menu

import io.reactivex.rxjava3.core.ObservableSource as Stream
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueFunction

class CallbackAdapter(
        val function: (Any?) -> Any?,
        val caseIndex: Int
) : ValueConsumer<Any>, ValueFunction<Any, Any> {
    override fun accept(o: Any) {
        function(o)
    }

    override fun apply(o: Any): Any {
        return function(o) as Stream<*>
    }
}
