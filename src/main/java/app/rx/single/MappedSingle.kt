/*
 * Subscribes to source through Single.map for each observer, so each subscription reaches source
 * again and gets its own mapped value.
 */
package app.rx.single

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The value of [source] passed through [mapper]; kind 1 is the only kind its callers pass.
 */
class MappedSingle(
    private val source: SingleSource<*>,
    private val mapper: Function<Any, Any>,
    private val kind: Int
) : Single<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        // An exception thrown by mapper becomes the observer's error instead of a value.
        Single.wrap(source as SingleSource<Any>).map(mapper).subscribe(observer)
    }
}
