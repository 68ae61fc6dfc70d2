/*
 * Wraps a one-argument suspend block in a step machine over RestrictedCoroutine. The first runStep
 * call invokes the block with this object as its continuation, and the next call returns whatever
 * value it was resumed with.
 */
package app.coroutine

import app.cart.list.CartCallbackAdapter
import app.coroutine2.RestrictedCoroutine
import util.TextViewUtils
import kotlin.coroutines.Continuation

class BlockContinuation(
    uCont: Continuation<Any?>,
    block: CartCallbackAdapter
) : RestrictedCoroutine(uCont) {
    var label = 0
    val block: Function1<*, *> = block

    // label 0: run the block; label 1: hand back the resumed result; anything else is an error
    @Suppress("UNCHECKED_CAST")
    override fun runStep(result: Any?): Any? {
        return when (label) {
            0 -> {
                // Label moves before the block runs, so the following runStep call takes the
                // result branch.
                label = 1
                TextViewUtils.checkResult(result)
                (block as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                label = 2
                TextViewUtils.checkResult(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
