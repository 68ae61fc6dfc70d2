package mapping

import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.data.api.models.BannerActionType

/**
 * The name the server gives a banner's action type, "Page" or "Event", as analytics reports it.
 */
fun Moshi.destinationType(actionType: BannerActionType): Any? =
    adapter(BannerActionType::class.java).toJsonValue(actionType)
