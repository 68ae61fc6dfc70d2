package regions

import com.telvavik.deliveryguru.data.api.models.Region

/**
 * What happens when a region of the region list is tapped.
 */
typealias RegionClickHandler = (Region) -> Unit
