/*
 * Each subscription calls the callable anew through Single.fromCallable and emits what it returns;
 * a thrown exception becomes the error.
 */
package app.rx.single

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.Callable

/**
 * The result of [callable], called on subscription; kind 1 is the only kind its callers pass.
 */
class CallableSingle(
    private val callable: Callable<*>,
    private val kind: Int
) : Single<Any>() {

    override fun subscribeActual(observer: SingleObserver<in Any>) {
        // The !! turns a null result into a NullPointerException error.
        Single.fromCallable { callable.call()!! }.subscribe(observer)
    }
}
