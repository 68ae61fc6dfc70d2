/*
 * Runs a two-argument suspend block bound to a stored receiver within a given CoroutineContext.
 * The first runStep call invokes the block with the receiver and this object as its continuation,
 * and the second returns the resumed value.
 */
package app.coroutine

import app.coroutine2.SuspendContinuation
import util.TextViewUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

class ReceiverContextContinuation(
    uCont: Continuation<Any?>,
    context: CoroutineContext,
    val block: Function2<*, *, *>,
    val receiver: Any?
) : SuspendContinuation(uCont, context) {
    /**
     * Only ever 0, 1 or 2; runStep advances it before doing each step's work.
     */
    var label = 0

    // label 0: run the block on the receiver; label 1: hand back the resumed result; anything else is an error
    @Suppress("UNCHECKED_CAST")
    override fun runStep(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                TextViewUtils.checkResult(result)
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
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
