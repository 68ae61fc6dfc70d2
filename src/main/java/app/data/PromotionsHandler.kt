/*
 * Carries out the steps of BannersRepository's promotions chain as one function object. Mode 0
 * reads the cached banners, mode 1 handles a failed request, and any other mode stores a
 * response's banners.
 */
package app.data

import app.network.ApiError
import callbacks.RxCallback
import callbacks.ThrowableCallback
import com.telvavik.deliveryguru.data.api.models.PromotionsResponse

class PromotionsHandler(val owner: BannersRepository, val mode: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        if (mode != 0) {
            if (mode != 1) {
                // Storing happens in doOnSuccess, before mode 0 reads the cache back.
                owner.bannersCache.setData((p1 as PromotionsResponse).banners)
                return Unit
            }
            val e = p1 as Throwable
            // An API error falls back to the cached banners when there are any
            return if (e !is ApiError || (owner.bannersCache.getDataSync() as Collection<*>).isEmpty()) {
                // A non-API error, or an API error with an empty cache, reaches the subscriber
                // unchanged.
                io.reactivex.rxjava3.core.Single.error<Any>(e)
            } else owner.bannersCache.getData().map(ThrowableCallback(1, e))
        }
        // The success path takes its value from the cache, so the caller sees what was just
        // stored.
        return owner.bannersCache.getData().map(RxCallback(7, false))
    }
}
