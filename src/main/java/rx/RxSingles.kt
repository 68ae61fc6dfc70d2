package rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import order.ResultHandler

/**
 * Wraps the API's calls so that a failed call comes out as an ApiError: ResultHandler kind 19
 * maps the HTTP and network failures.
 */
object RxSingles {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> wrap(call: Single<T>): Observable<T> =
        call.toObservable().onErrorResumeNext { ResultHandler(19).apply(it) as Observable<T> }

    fun <T : Any> asSingle(call: Single<T>): Single<T> = wrap(call).singleOrError()
}
