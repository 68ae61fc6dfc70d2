/*
 * Combines a menu response and a stop-list response into a Pair, the input MenuLoadFunction kind 4
 * expects; an argument of another type throws ClassCastException.
 */
package app.menu2

import com.telvavik.deliveryguru.data.api.models.MenuResponse
import com.telvavik.deliveryguru.data.api.models.StopListResponse

object PairFactory : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val response: MenuResponse = first as MenuResponse
        val stopListResponse: StopListResponse = second as StopListResponse
        return Pair(response, stopListResponse)
    }
}
