package app.flow

import kotlinx.coroutines.AbstractCoroutine as AbstractFlowCoroutine
import kotlinx.coroutines.reportException
import kotlinx.coroutines.flow.Flow as FlowProcessingContinuation
import flows.ForwardingCollector
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import org.reactivestreams.Subscriber as MessageOwner
import timer.Timer

class FlowSubscription<T>(
    @JvmField val flow: FlowProcessingContinuation<T>,
    @JvmField val subscriber: MessageOwner<T>,
    context: CoroutineContext
) : AbstractFlowCoroutine<Unit>(context, false, true), Timer {

    /**
     * Starts as a ProcessingContinuation, so the first positive request begins collection; whoever
     * takes it leaves null behind.
     */
    @Volatile // updated via producerUpdater
    private var producer: Any? = ProcessingContinuation(this.context, this)

    @Volatile
    private var requested = 0L

    @Volatile
    private var cancellationRequested = false

    suspend fun flowProcessing() {
        try {
            flow.collect(ForwardingCollector(1, this))
        } catch (e: Throwable) {
            // a cancellation requested through cancel() is not reported to the subscriber
            if (cancellationRequested && !isActive() && e === getCancellationException()) {
                return
            }
            try {
                subscriber.onError(e)
            } catch (onErrorFailure: Throwable) {
                // A failing onError is attached to the original error, which is then reported
                // rather than rethrown.
                e.addSuppressed(onErrorFailure)
                reportException(e, context)
            }
            return
        }
        try {
            subscriber.onComplete()
        } catch (e: Throwable) {
            // A failure in onComplete is reported and never reaches the caller.
            reportException(e, context)
        }
    }

    override fun cancel() {
        // Set before cancel(null) so flowProcessing can tell a requested cancellation from other
        // failures and stay silent.
        cancellationRequested = true
        cancel(null)
    }

    override fun setDelay(l: Long) {
        // Only positive requests are processed, non-positive requests return immediately
        if (l <= 0) {
            return
        }
        var prev: Long
        var update: Long
        do {
            // Update `requested` in CAS loop but restrict the total to MAX_VALUE
            prev = requestedUpdater.get(this)
            // Example: prev = Long.MAX_VALUE - 2 and l = 5 wrap to a negative sum, which is then
            // clamped to Long.MAX_VALUE.
            update = prev + l
            if (update <= 0L) { // overflow
                update = Long.MAX_VALUE
            }
        } while (!requestedUpdater.compareAndSet(this, prev, update))
        // If nothing was requested before, the producer is resumed now
        if (prev <= 0) {
            // While the producer is null this spins until one is stored again; only the thread
            // whose getAndSet returns it resumes it.
            while (true) { // try to own unlocking of producer if it is available
                // get producer
                val producer = (producerUpdater.getAndSet(this, null) as Continuation<Unit>?) ?: continue
                producer.resumeWith(Result.success(Unit))
                break
            }
        }
    }

    companion object {
        @JvmField
        val requestedUpdater = AtomicLongFieldUpdater.newUpdater(FlowSubscription::class.java, "requested")

        @JvmField
        val producerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(FlowSubscription::class.java, Any::class.java, "producer")
    }
}
