/*
 * Requests one page of events from the API by type, page and size, and returns it as an RxJava
 * Single.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.models.events.EventRequest
import java.util.Locale
import com.telvavik.deliveryguru.data.api.models.events.EventsResponse
import io.reactivex.rxjava3.core.Single

class EventsRepository(val api: ApiService) {
    fun loadEvents(request: EventRequest): Single<EventsResponse> {
        // Locale.ROOT keeps the lowercased type from depending on the device locale. For example,
        // a type printing as NEWS becomes news.
        val type = request.type.toString().lowercase(Locale.ROOT)
        return rx.RxSingles.wrap(api.getEvents(type, request.page, request.pageSize))
    }

}
