/*
 * Each load builds a Pager over EventsPagingSource and collects its flow on the main thread, in a
 * scope that lives until the presenter is destroyed, forwarding every paged list to the view
 * state.
 */
package events

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.data.EventsPagingSource
import app.data.EventsRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Loads the news or promotions page by page and hands each new paged list to the view.
 */
class EventsPresenter(
    val repository: EventsRepository,
    val schedulers: AppSchedulers,
) : BasePresenter<EventsView>() {

    /**
     * SupervisorJob keeps a failed load from cancelling the whole scope, so a later loadEvents can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loading: Job? = null

    /**
     * A new call replaces the running load, so only one list feeds the view.
     */
    fun loadEvents(isNews: Boolean) {
        loading?.cancel()
        // The source asks for pages by number, so the first load takes one page's size too.
        val pager = Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { EventsPagingSource(isNews, repository) }
        loading = scope.launch {
            // collectLatest drops any work still running on an older list as soon as a newer list
            // arrives.
            pager.flow.collectLatest { viewState.showEvents(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any launch in the scope is cancelled at once, so loadEvents no longer loads
        // anything.
        scope.cancel()
    }

    companion object {
        /**
         * With 10, the first request and every later request each fetch 10 events.
         */
        const val PAGE_SIZE = 10
    }
}
