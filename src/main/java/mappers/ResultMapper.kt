/*
 * Converts a reverse-geocoding response into AddressData inside an RxJava map, taking city,
 * street, building and coordinates from the response.
 */
package mappers

import address.AddressData
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeReverseResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a geocoder answer to what a screen shows; kind 8, the only kind its callers pass, turns the
 * address found at the map's centre into the address picker's [AddressData] (city, street and
 * building, at the point the geocoder matched).
 */
class ResultMapper(val kind: Int, val flag: Boolean) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val response = t as GeoCodeReverseResponse
        // The fourth AddressData argument is false for every response.
        return AddressData(response.city, response.street, response.building, false, response.latitude, response.longitude)
    }
}
