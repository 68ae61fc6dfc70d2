/*
 * Holds the search's dependencies and its in-flight subscription. Each QuerySearch runs its whole
 * search in its constructor, reading the region cache and waiting on the geocoder, so it must be
 * made off the main thread. toPresentable then maps the stored results through resourceParser.
 */
package addresssearch

import app.data.RegionRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function

/**
 * Presenter of the address search screen. The screen runs the search itself once typing pauses:
 * it makes a [QuerySearch] off the main thread and shows what [QuerySearch.toPresentable] gives.
 */
class AddressSearchPresenter(
    val schedulers: AppSchedulers,
    val regionRepository: RegionRepository,
    val resourceParser: Function<Any, Any>,
) : BasePresenter<ModifiersView>() {
    /**
     * The search in flight; the screen disposes it before starting the next one.
     */
    var subscription: Disposable = Disposable.disposed()

    /**
     * The geocoder's buildings for [query] inside the bounding box of the current region (at most
     * 20). Made on a background thread: it waits for the geocoder's answer.
     */
    inner class QuerySearch(val query: String) {
        val addresses: List<GeoCodeResponse>

        init {
            val regionId = regionRepository.getRegionId()
            val region = regionRepository.regionsCache.getDataSync().firstOrNull { it.id == regionId }
            // blockingGet parks this thread until the geocoder answers, and an error from it is
            // thrown out of the constructor.
            addresses = com.bumptech.glide.e_2.H()
                .searchAddresses(query, region?.boundingBox ?: "", 20, "building")
                .blockingGet()
        }

        // Results keep the geocoder's order and count; each one goes through resourceParser.
        fun toPresentable(): List<Any> = addresses.map { resourceParser.apply(it) }
    }
}
