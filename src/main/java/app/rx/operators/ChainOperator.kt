/*
 * Subscribes the observer to source with a side callback attached; the callback sees the signal
 * before the observer does, and each subscription reaches source again.
 */
package app.rx.operators

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer

/**
 * The value or error of [source] passed on unchanged after [callback] has seen it: kind 0 hands it
 * the error, kind 1 the value.
 */
class ChainOperator(
    private val source: SingleSource<*>,
    private val callback: Consumer<Any>,
    private val kind: Int
) : Single<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        // Single.wrap returns source itself when it already is a Single.
        val single = Single.wrap(source as SingleSource<Any>)
        when (kind) {
            // Kind 0 casts the callback to a Throwable consumer, since doOnError hands it only the
            // error.
            0 -> single.doOnError(callback as Consumer<Throwable>).subscribe(observer)
            1 -> single.doOnSuccess(callback).subscribe(observer)
        }
    }
}
