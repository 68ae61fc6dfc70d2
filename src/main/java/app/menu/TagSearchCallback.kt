/*
 * Routes one callback value to the presenter's SearchView according to kind. Each branch casts the
 * value to the type it expects and calls the matching view methods. Kind 2, and any kind without
 * its own branch, logs the value as a Throwable and hides progress.
 */
package app.menu

import app.logging.LogUtils

import com.telvavik.deliveryguru.entity.Menu

class TagSearchCallback(
        val presenter: TagSearchPresenter,
        val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // A value of the wrong type for this kind fails here with a ClassCastException.
                val tags = o as List<*>
                // A non-empty tag list shows the result count, and an empty list hides it.
                if (tags.isNotEmpty()) {
                    (presenter.owner as SearchView).showResultCount()
                }
                else {
                    (presenter.owner as SearchView).hideResultCount()
                }
            }
            1 -> {
                o as Menu?
                (presenter.owner as SearchView).hideProgress()
                (presenter.owner as SearchView).showHistoryState()
            }
            2 -> {
                val e = o as Throwable?
                (presenter.owner as SearchView).hideProgress()
                LogUtils.error(e)
            }
            3 -> {
                val itemSearchQueries = o as List<*>
                (presenter.owner as SearchView).showQueries(itemSearchQueries as List<com.telvavik.deliveryguru.entity.ItemSearchQuery>)
            }
            4 -> {
                val menuItems = o as List<*>
                // The list is stored in the presenter before it is shown.
                presenter.menuItems = menuItems
                (presenter.owner as SearchView).showRecommendations(menuItems as List<app.data.local.MenuItem2>)
            }
            5 -> {
                val items = o as List<*>
                (presenter.owner as SearchView).showSearchResults(items as List<app.data.local.MenuItem2>)
                (presenter.owner as SearchView).hideProgress()
            }
            else -> {
                LogUtils.error(o as Throwable?)
                (presenter.owner as SearchView).hideProgress()
            }
        }
    }
}
