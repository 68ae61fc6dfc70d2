package app.coroutine

import app.coroutine2.RestrictedCoroutine
import util.TextViewUtils
import kotlin.coroutines.Continuation

class ReceiverContinuation(
    val receiver: Any?,
    uCont: Continuation<Any?>,
    val block: Function2<*, *, *>
) : RestrictedCoroutine(uCont) {
    var label = 0

    // label 0: run the block on the receiver; label 1: hand back the resumed result; anything else is an error
    @Suppress("UNCHECKED_CAST")
    override fun runStep(result: Any?): Any? {
        return when (label) {
            0 -> {
                // The label advances before invoking, so the resumed result goes to the second
                // branch. The receiver is the block's first argument.
                label = 1
                TextViewUtils.checkResult(result)
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                // Label 2 makes any later call throw.
                label = 2
                TextViewUtils.checkResult(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
