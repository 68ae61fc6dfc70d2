/*
 * Holds feedback reasons in a cache made from the event bus. Its resource manager also supplies
 * the strings ErrorToastHandler shows.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import cache.EventBus
import com.telvavik.deliveryguru.entity.FeedbackReason
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import com.squareup.moshi.Types as N_2

class FeedbackReasonsRepository(
	val resourceManager: LocationProvider,
	val api: ApiService,
	eventBus: EventBus
) {
	/**
	 * Starts as an empty list under the key feedback. The List<FeedbackReason> type is passed to
	 * createCache with it.
	 */
	val feedbackCache =
		eventBus.createCache(
			emptyList<FeedbackReason>(), "feedback",
			N_2.newParameterizedType(
				MutableList::class.java, FeedbackReason::class.java
			)
		)

	/**
	 * Replaces the cached reasons with the given list.
	 */
	fun storeList(reasons: List<FeedbackReason>) {
		feedbackCache.setData(reasons)
	}
}
