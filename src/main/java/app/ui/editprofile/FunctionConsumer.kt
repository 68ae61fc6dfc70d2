/*
 * Adapts a Kotlin callback to RxJava's Consumer and Function: accept passes every value to
 * callback whatever kind is, and apply returns callback's result cast to List.
 */
package app.ui.editprofile

class FunctionConsumer<T>(
        private val kind: Int,
        private val callback: (T) -> Any?
) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {

    override fun apply(value: Any): Any {
        return callback.invoke(value as T) as List<*>
    }

    override fun accept(value: Any) {
        when (kind) {
            else -> { callback.invoke(value as T) }
        }
    }
}
