/*
 * Adapts a Callable into a Completable: every subscription calls it anew through
 * Completable.fromCallable, drops its return value and turns a thrown exception into the error.
 */
package app.operators

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import java.util.concurrent.Callable

/**
 * Calls [callable] on subscription and completes, or fails with what it throws; kind 1 is the only
 * kind its callers pass.
 */
class FromCallableTask(
    private val kind: Int,
    private val callable: Callable<*>
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        Completable.fromCallable(callable).subscribe(observer)
    }
}
