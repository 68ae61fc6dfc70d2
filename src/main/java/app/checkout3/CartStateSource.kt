/*
 * Builds, on each read of cartState, a Completable that requests region settings, passes each
 * response to a kind 0 mapper whose result is cast to a Single and flattened, and discards the
 * value so callers see only completion or error.
 */
package app.checkout3

import app.checkout3.AppResponseMapper as ResponseMapper
import com.telvavik.deliveryguru.data.api.ApiService
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CartStateSource {
    val api: ApiService

    constructor(api: ApiService, kind: Int) {
        when (kind) {
            1 -> this.api = api
            2 -> this.api = api
            else -> this.api = api
        }
    }

    // loads the region settings and stores them
    val cartState: Completable
        get() {
            val settings = api.getRegionSettings().applySchedulers()
            val saved = settings.flatMap { ResponseMapper(0, false).apply(it) as Single<*> }
            return saved.ignoreElement()
        }
}
