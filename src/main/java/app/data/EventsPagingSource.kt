package app.data

import android.util.Log
import callbacks.RxCallback
import com.telvavik.deliveryguru.data.api.models.events.EventRequest
import kotlinx.coroutines.rx3.await
import androidx.paging.PagingSource.LoadParams as E0_2

class EventsPagingSource(
	val isNews: Boolean,
	val eventsRepository: EventsRepository,
) {
	val invalidateCallbacks = D0.f_2()

	fun logInvalidation() {
		// Logs only when invalidation newly succeeded and debug logging for "Paging" is on.
		if (invalidateCallbacks.l() && Log.isLoggable("Paging", 3)) {
			Log.d("Paging", "Invalidated PagingSource $this", null)
		}
	}


	suspend fun load(params: E0_2): Any? {
		// A missing key means the first load, which starts at page 1.
		val key = params.a() as Int?
		val pageIndex = key ?: 1
		val pageSize = params.a
		val request = if (isNews) EventRequest(
			type = EventRequest.TYPE.NEWS,
			page = pageIndex,
			pageSize = pageSize,
		) else EventRequest(
			type = EventRequest.TYPE.PROMOACTION,
			page = pageIndex,
			pageSize = pageSize,
		)
		// Response pages are mapped with the requested index so neighbouring keys line up.
		val mapped = eventsRepository.loadEvents(request).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(EventsPageMapper(pageIndex))
		return mapped.onErrorReturn { RxCallback(8, false).apply(it) }.await()
	}

}
