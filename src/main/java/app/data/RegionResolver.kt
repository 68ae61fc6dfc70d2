/*
 * Resolves the current region in two steps. Kind 0 ignores its input and loads the region list;
 * any other kind picks the current region from that list.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.EmptyInstance

class RegionResolver(
    val source: RegionRepository,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as EmptyInstance
                return source.getRegions()
            }
            else -> {
                val regions = value as List<Region>
                // When no region matches, a Region is built from the id alone; for example, id 7
                // missing from the list yields Region(7).
                return regions.find { it.id == source.getRegionId() }
                    ?: Region(source.getRegionId())
            }
        }
    }
}
