/*
 * Loads news or promotion events page by page for Paging. Each load builds an EventRequest, runs
 * it through EventsRepository on the IO scheduler, maps the response with EventsPageMapper, and
 * awaits the Single from the coroutine.
 */
package app.data

import android.util.Log
import callbacks.RxCallback
import com.telvavik.deliveryguru.data.api.models.events.EventRequest
import kotlinx.coroutines.rx3.await
import androidx.paging.PagingSource.LoadParams as E0_2
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.telvavik.deliveryguru.data.api.models.events.Event

class EventsPagingSource(
	val isNews: Boolean,
	val eventsRepository: EventsRepository,
) : PagingSource<Int, Event>() {
	/**
	 * Writes a log line only when this source has been invalidated and the Paging tag is loggable
	 * at debug level 3.
	 */
	fun logInvalidation() {
		if (invalid && Log.isLoggable("Paging", 3)) {
			Log.d("Paging", "Invalidated PagingSource $this", null)
		}
	}

	// A refresh always starts again from the first page.
	override fun getRefreshKey(state: PagingState<Int, Event>): Int? = null

	override suspend fun load(params: E0_2<Int>): LoadResult<Int, Event> {
		val key = params.key
		// A null key means the first load, so it asks for page 1.
		val pageIndex = key ?: 1
		// The page size follows Paging's requested load size, which can differ between the first
		// load and later ones.
		val pageSize = params.loadSize
		val request = if (isNews) EventRequest(
			type = EventRequest.TYPE.NEWS,
			page = pageIndex,
			pageSize = pageSize,
		) else EventRequest(
			type = EventRequest.TYPE.PROMOACTION,
			page = pageIndex,
			pageSize = pageSize,
		)
		val mapped = eventsRepository.loadEvents(request).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(EventsPageMapper(pageIndex))
		// A failed request becomes a LoadResult.Error instead of an exception, so Paging shows an
		// error state and can retry.
		return mapped.onErrorReturn { LoadResult.Error<Int, Event>(it) }.await() as LoadResult<Int, Event>
	}

}
