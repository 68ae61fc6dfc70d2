/*
 * Continuation base that keeps a coroutine context, which defaults to the completion's context,
 * and tracks the intercepted wrapper so it can be handed back to the interceptor on release.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class SuspendContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : TagItem(completion) {
    public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    public var intercepted: Continuation<Any?>? = null

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Skipped when nothing was intercepted or the interceptor returned this same object, since
        // then there is no separate wrapper to release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = ReleasedContinuation
    }

    public override val context: CoroutineContext
        get() = _context!!
}
