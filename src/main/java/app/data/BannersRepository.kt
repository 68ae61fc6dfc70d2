/*
 * Fetches promotion banners and keeps them in a banners cache made from the event bus. Each step
 * of the request chain is a PromotionsHandler mode working on this repository.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import cache.EventBus
import app.banners.Banners
import io.reactivex.rxjava3.core.Single
import com.telvavik.deliveryguru.data.api.models.Banner
import com.squareup.moshi.Types as N_2

/**
 * observeBanners stores a successful response's banners in the cache with mode 2, then reads the
 * result back from the cache with mode 0. On failure, mode 1 falls back to the cache only for an
 * ApiError when the cache is non-empty; otherwise the error passes through.
 */
class BannersRepository(val api: ApiService, eventBus: EventBus) {
    /**
     * Starts from an empty list under the key banners. The Moshi type List<Banner> is passed to
     * createCache along with the key.
     */
    val bannersCache =
        eventBus.createCache(
            emptyList<Banner>(), "banners",
            N_2.newParameterizedType(
                MutableList::class.java, Banner::class.java
            )
        )

    /**
     * The server's banners, kept in the cache; a failed request falls back to the cached ones.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeBanners(): Single<Banners> = api.getPromotions()
        .doOnSuccess { PromotionsHandler(this, 2)(it) }
        .flatMap { PromotionsHandler(this, 0)(it) as Single<Banners> }
        .onErrorResumeNext { PromotionsHandler(this, 1)(it) as Single<Banners> }
}
