/*
 * Resolves the chosen Region from a region list, which is read from the repository's cache or
 * passed in, depending on kind.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.Region

/**
 * Picks the region the user chose (the id the repository keeps) from the cached regions; [kind] 0
 * reads the cache itself when the region stream ticks, 1 takes the list the cache loaded. An id the
 * list lacks throws NoSuchElementException.
 */
class RegionRepositoryAction(val repository: RegionRepository, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val regions = if (kind == 0) repository.regionsCache.getDataSync() else value as List<Region>
        val regionId = repository.getRegionId()
        // Example: ids 3, 5, 8 with stored id 5 give region 5; an empty list also throws.
        return regions.first { it.id == regionId }
    }
}
