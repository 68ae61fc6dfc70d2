/*
 * When resumed, starts the parent's flowProcessing as a new coroutine with the parent as its
 * completion. FlowSubscription stores this as its producer and resumes it when demand first
 * arrives. A startup failure completes the parent and is rethrown.
 */
package app.flow

import kotlinx.coroutines.internal.resumeCancellable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

class ProcessingContinuation(
    override val context: CoroutineContext,
    val parent: FlowSubscription<*>
) : Continuation<Unit> {

    override fun resumeWith(result: Result<Unit>) {
        try {
            resumeCancellable(
                Unit,
                parent::flowProcessing.createCoroutineUnintercepted(completion = parent)
                    .intercepted()
            )
        } catch (e: Throwable) {
            // the subscription is completed with the failure, which is still rethrown
            parent.resumeWith(Result.failure(e))
            throw e
        }
    }
}
