/*
 * Maps a region-load result to the one Region the address picker shows. A Region passes through
 * unchanged, and a list is searched for the id that the presenter's region repository stores, read
 * again on each call.
 */
package app.common

import addresspicker.AddressPickerPresenter
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.functions.Function

/**
 * A step of the address picker's region load; kind 2, the only kind its callers pass, picks the
 * current region out of the loaded regions (the first one when the stored region is gone). The
 * animateMap flag belongs to the load and is passed along for its later steps.
 */
class CheckoutStepHandler(
    val presenter: AddressPickerPresenter,
    val animateMap: Boolean,
    val kind: Int,
) : Function<Any, Region> {

    override fun apply(t: Any): Region {
        // The repository's observeRegions already picks the current region.
        if (t is Region) return t
        // A value that is not a list fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val regions = t as List<Region>
        val regionId = presenter.regionRepository.getRegionId()
        // Example: ids 3, 5, 8 with stored id 9 give region 3; an empty list throws
        // NoSuchElementException.
        return regions.firstOrNull { it.id == regionId } ?: regions.first()
    }
}
