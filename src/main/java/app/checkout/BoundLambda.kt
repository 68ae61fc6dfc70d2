/*
 * A function object whose kind picks one of two search steps: kind 14 saves a typed query into the
 * repository's cache and returns it, and any other kind passes the incoming query on to the search
 * view.
 */
package app.checkout

import app.data.SearchQueryRepository
import app.data.local.MenuItem2
import app.menu.SearchView
import app.menu.TagSearchPresenter
import com.telvavik.deliveryguru.entity.ItemSearchQuery

/**
 * A step of the search bound to [target] and [arg]. Kind 14: from the saved queries, newest
 * first, stores the typed query [arg] on top (once, at most ten kept) and gives it back. Kind 9:
 * hands the stored query to the search screen with the chosen dish [arg], if any.
 */
class BoundLambda(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            14 -> {
                val repository = target as SearchQueryRepository
                val query = ItemSearchQuery()
                query.query = arg as String
                query.timestamp = System.currentTimeMillis()
                // Dropping an equal text first keeps each query once and moves a repeat to the
                // top. Example: saved [b, a] and typing a gives [a, b]; with ten saved, take(9)
                // plus the new query keeps the list at ten.
                val saved = (value as List<*>).map { it as ItemSearchQuery }.filter { it.query != query.query }
                repository.searchQueriesCache.setData(listOf(query) + saved.take(9))
                return query
            }
            else -> {
                // Any kind other than 14 lands here and returns Unit.
                val presenter = target as TagSearchPresenter
                (presenter.owner as SearchView).addRecentQuery(arg as MenuItem2?, value as ItemSearchQuery)
                return Unit
            }
        }
    }
}
