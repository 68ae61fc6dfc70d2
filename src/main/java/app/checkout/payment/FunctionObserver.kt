/*
 * Adapts a lambda to a LiveData Observer: each emitted value is passed to the function, and its
 * return value is dropped. equals and hashCode come from the wrapped function, so two wrappers
 * around the same function count as one observer. Every kind branch runs the same code.
 */
package app.checkout.payment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

class FunctionObserver(function: Lambda<*>, @JvmField val kind: Int) : Observer<Any?>,
    FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val function: (Any?) -> Any? = function as (Any?) -> Any?

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function
        else -> function
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        else -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        else -> function.hashCode()
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
