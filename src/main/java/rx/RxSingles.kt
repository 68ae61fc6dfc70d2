/*
 * Any failure of the wrapped Single is replaced by what ApiErrorMapper.map returns, and successes
 * pass through unchanged. asSingle is the same wrapper under a second name.
 */
package rx

import app.network.ApiErrorMapper
import io.reactivex.rxjava3.core.Single

/**
 * Wraps the API's calls so that a failed call comes out as an ApiError: ApiErrorMapper maps the
 * HTTP and network failures.
 */
object RxSingles {

    fun <T : Any> wrap(call: Single<T>): Single<T> =
        call.onErrorResumeNext { Single.error(ApiErrorMapper.map(it)) }

    fun <T : Any> asSingle(call: Single<T>): Single<T> = wrap(call)
}
