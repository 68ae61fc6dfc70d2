package app.pickup

import app.data.RegionRepository
import cache.EventBus
import com.telvavik.deliveryguru.data.api.ApiService

/**
 * Where the address picker gets its pickup points: the API, asked for the restaurants of the
 * current region that the region repository holds.
 */
class PickupPointsRepository(
    val api: ApiService,
    val regionRepository: RegionRepository,
    val eventBus: EventBus,
)
