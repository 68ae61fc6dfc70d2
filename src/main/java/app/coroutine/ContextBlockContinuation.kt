/*
 * Drives a one-argument suspend block inside a given CoroutineContext via SuspendContinuation. The
 * first runStep call invokes the block with this object as its continuation, and the second
 * returns the value it was resumed with.
 */
package app.coroutine

import app.cart.list.CartCallbackAdapter
import app.coroutine2.SuspendContinuation
import util.TextViewUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

class ContextBlockContinuation(
    uCont: Continuation<Any?>,
    context: CoroutineContext,
    block: CartCallbackAdapter
) : SuspendContinuation(uCont, context) {
    var label = 0
    val block: Function1<*, *> = block

    // label 0: run the block; label 1: hand back the resumed result; anything else is an error
    @Suppress("UNCHECKED_CAST")
    override fun runStep(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                TextViewUtils.checkResult(result)
                (block as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                // Setting label to 2 makes any third runStep call throw instead of returning the
                // result again.
                label = 2
                TextViewUtils.checkResult(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
