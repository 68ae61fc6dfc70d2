/*
 * Exposes the source as a Flowable. Each subscriber starts its own run of the source, and BUFFER
 * holds every result until it is requested, so none are dropped.
 */
package app.streams

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Subscriber

/**
 * Maps each item of the source to a Single with [mapper] and emits the results in source order,
 * one Single at a time, keeping up to 2 items queued while one runs.
 */
class ConcatMapStream(val source: Observable<*>, val mapper: Function<Any, Any>) : Flowable<Any>() {
    override fun subscribeActual(subscriber: Subscriber<in Any>) {
        // A mapper result that is not a SingleSource fails the cast and ends the stream with that
        // error.
        @Suppress("UNCHECKED_CAST")
        source.concatMapSingle({ mapper.apply(it!!) as SingleSource<Any> }, 2)
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribe(subscriber)
    }
}
