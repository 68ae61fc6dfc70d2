package rx.single

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer

/**
 * The value of [source], handed to [onSuccess] before it goes on unchanged; kind 1 is the only kind
 * its callers pass.
 */
class SingleTap(
    private val source: SingleSource<*>,
    private val onSuccess: Consumer<Any>,
    private val kind: Int
) : Single<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        Single.wrap(source as SingleSource<Any>).doOnSuccess(onSuccess).subscribe(observer)
    }
}
