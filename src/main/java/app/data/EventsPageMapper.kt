/*
 * Turns one events response into a Paging page for the page number it was built with.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.events.EventsResponse
import androidx.paging.PagingSource.LoadResult.Page as G0_2

class EventsPageMapper(val page: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val eventsResponse = p1 as EventsResponse
        // This is the previous page key despite the name. Page 1 gives null, so paging cannot go
        // back; page 3 gives 2.
        val throwable = if (page > 1) page - 1 else null
        // An empty event list gives a null next key, which ends loading. Int.MIN_VALUE is Paging's
        // undefined item count before and after.
        return G0_2(
            eventsResponse.events,
            throwable,
            if (eventsResponse.events.isNotEmpty()) page + 1 else null,
            Int.MIN_VALUE,
            Int.MIN_VALUE
        )
    }

}
