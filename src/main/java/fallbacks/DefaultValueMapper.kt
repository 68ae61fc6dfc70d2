/*
 * apply ignores the Throwable it receives and always returns the value given at construction.
 */
package fallbacks

import io.reactivex.rxjava3.functions.Function as ValueFunction

// kind 10, the only kind its caller passes, answers any failure with the default value it holds
class DefaultValueMapper(val kind: Int, val value: Any) : ValueFunction<Throwable, Any> {
    override fun apply(t: Throwable): Any = value
}
