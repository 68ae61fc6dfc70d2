/*
 * Drives the menu search screen. On attach it reads cached tags to show or hide the result count.
 * Text changes and tag loads start a menu search on the IO scheduler, and the results reach the
 * SearchView on the main thread through TagSearchCallback. Every subscription goes into
 * disposables. currentSearch also tracks the latest search, so a newer search or a detach cancels
 * it.
 */
package app.menu

import android.text.TextUtils

import app.ui.base.BasePresenter as BasePresenter2
import app.errors.ErrorConsumer as MultiCallback
import app.checkout.BoundLambda
import app.checkout3.AppResponseMapper as ResponseMapper
import app.data.DelegatingCallback
import app.data.SearchQueryRepository
import app.data.TagsStore
import app.data.local.MenuItem2
import app.menu2.MenuRepository
import moxy.MvpView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import observers.CallbackObserver
import app.rx.single.CallableSingle
import app.rx.single.MappedSingle
import app.search.MenuSearchCallable
import app.ui.editprofile.FunctionConsumer

import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers

import java.util.regex.Pattern

class TagSearchPresenter(
    val appSchedulers: Schedulers,
    val tagsRepository: TagsStore,
    val menuRepository: MenuRepository,
    val searchQueryRepository: SearchQueryRepository
) : BasePresenter2<MvpView>() {

    /**
     * Starts as EmptyDisposable, so the first dispose in searchTags or unbindView does nothing.
     */
    var currentSearch: Disposable = EmptyDisposable.INSTANCE
    /**
     * Filled by the kind 4 callback with the shown recommendations.
     */
    var menuItems: List<*>? = null
    /**
     * Set only by loadTags and passed into every MenuSearchCallable, so the tag filter applies to
     * each later text search.
     */
    var selectedTags: List<*> = emptyList<Any?>()
    override fun attachView(view: MvpView) {
        bindView(view as SearchView)
    }

    override fun detachView(view: MvpView) {
        unbindView(view as SearchView)
    }

    fun searchMenuItems(item: MenuItem2?, query: String) {

        // An empty query skips the lookup. It opens the item when one is given and otherwise does
        // nothing.
        if (TextUtils.isEmpty(query)) {
            if (item != null) {
                (owner as SearchView).openItemDetail(item)
            }

            return
        }
        val data = searchQueryRepository.searchQueriesCache.data
        // The cached search queries pass through two mapping steps; the second is bound to this
        // query.
        val queries = MappedSingle(data, ResponseMapper(25, false), 1)
        val matchingQueries = MappedSingle(
                queries,
                DelegatingCallback(BoundLambda(searchQueryRepository, 14, query), 21),
                1
        )
        val single = matchingQueries.subscribeOn(appSchedulers.io())
        val scheduler = AndroidSchedulers.mainThread()
        val observer = CallbackObserver(
                CallbackAdapter(BoundLambda(this, 9, item), 3),
                1,
                MultiCallback(26)
        )
        // A NullPointerException from subscribing is rethrown unchanged. Any other Throwable is
        // passed to that helper with the "subscribeActual failed" message, and its result is
        // thrown.
        try {
            single.observeOn(scheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    fun bindView(view: SearchView) {
        super.attachView(view)

        val single = tagsRepository.tagsCache.data
                .subscribeOn(Schedulers.ioScheduler())
        val scheduler = AndroidSchedulers.mainThread()
        // This observer goes only into disposables, not currentSearch, so unbindView does not
        // cancel it.
        val observer = CallbackObserver(
                FunctionConsumer(28, TagSearchCallback(this, 0)),
                1,
                MultiCallback(26)
        )
        try {
            single.observeOn(scheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    fun unbindView(view: SearchView) {
        super.detachView(view)
        currentSearch.dispose()
    }

    fun searchTags(query: String) {
        // Cancelling the previous search first keeps an older query's results from arriving after
        // a newer one.
        currentSearch.dispose()
        (owner as SearchView).showProgress()
        val single = CallableSingle(MenuSearchCallable(menuRepository, query, selectedTags), 1)
                .subscribeOn(Schedulers.ioScheduler())
        val scheduler = AndroidSchedulers.mainThread()
        val observer = CallbackObserver(
                FunctionConsumer(29, TagSearchCallback(this, 5)),
                1,
                CallbackAdapter(TagSearchCallback(this, 6), 0)
        )
        try {
            single.observeOn(scheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
        // Only the newest search is tracked, so that it is the one cancelled by the next search or
        // by detaching.
        currentSearch = observer
    }
    fun onSearchTextChanged(textQuery: String) {
        // Text longer than one character searches only if it contains a word character. "a!"
        // searches, while "!!" does nothing at all.
        if (textQuery.length > 1) {
            val pattern: Pattern = Pattern.compile(".*\\w.*") // need at least one word character
            if (pattern.matcher(textQuery)
                            .matches()
            ) {
                searchTags(textQuery)
            }
        } else {
            // For zero or one character, selected tags alone drive a search with empty text;
            // without tags the history is shown.
            if (selectedTags.isNotEmpty()) searchTags("") else (owner as SearchView).showHistoryState()
        }
    }

    fun loadTags() {
        // Non-empty tags become the filter, the count is shown and the query text is cleared
        // before searching with empty text.
        val tags: List<*> = tagsRepository.tags
        if (tags.isNotEmpty()) {
            selectedTags = tags
            (owner as SearchView).setResultCount(tags.size)
            (owner as SearchView).clearQueryText()
            searchTags("")
        } else {
            selectedTags = emptyList<Any?>()
            (owner as SearchView).setResultCount(0)
            (owner as SearchView).showHistoryState()
        }
    }
}
