/*
 * Clears the saved search queries by storing an empty list in the repository's cache, off the main
 * thread.
 */
package app.callbacks

import app.data.SearchQueryRepository
import java.util.concurrent.Callable

/**
 * The search screen's "clear history" work, run off the main thread: the saved search queries
 * are replaced by an empty list.
 */
class ClearHistoryCallable(val kind: Int, val target: Any) : Callable<Any> {
    override fun call(): Any {
        (target as SearchQueryRepository).searchQueriesCache.setData(emptyList())
        // Unit gives the Callable a non-null result.
        return Unit
    }
}
