/*
 * Adapts a plain (Any?) -> Any? function to both RxJava Consumer and Function, so one wrapper can
 * serve as a subscribe callback or as a map step.
 */
package app.menu2

import com.telvavik.deliveryguru.entity.Menu

class FunctionConsumer(
    private val function: (Any?) -> Any?,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {

    override fun accept(value: Any) {
        function(value)
    }

    override fun apply(value: Any): Any {
        // kind only picks the cast: 0 expects a Menu, 6 an Observable and any other value a
        // Single, and a result of another type throws ClassCastException.
        when (kind) {
            0 -> return function(value) as Menu
            6 -> return function(value) as io.reactivex.rxjava3.core.Observable<*>
            10, 21, 22 -> return function(value) as io.reactivex.rxjava3.core.Single<*>
            else -> return function(value) as io.reactivex.rxjava3.core.Single<*>
        }
    }
}
