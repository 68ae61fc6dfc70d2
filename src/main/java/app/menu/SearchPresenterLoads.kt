/*
 * Each load builds a Single, runs it on the presenter's io scheduler and delivers the result on
 * the main thread to a TagSearchCallback of the matching kind. subscribeOnMain wraps the callbacks
 * in a CallbackObserver and adds that observer to the presenter's disposables. Every pending load
 * therefore ends when those disposables are disposed.
 */
package app.menu

import app.checkout3.AppResponseMapper
import app.data.DelegatingCallback
import app.dispatch.PresenterFactory
import app.errors.ErrorConsumer
import app.menu2.MenuLoadFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import moxy.MvpView
import moxy.viewstate.MvpViewState
import observers.CallbackObserver
import rx.RxSingles

/**
 * The loads of the search screen that [SearchFragment] starts; each result reaches the view
 * through [TagSearchCallback] on the main thread.
 */
fun TagSearchPresenter.attach(view: SearchView) {
    // BaseFragment builds this presenter itself, so its view state is given here, before the
    // first attach.
    val current: Any? = viewState
    // A view state that is already set is kept, so attaching again does not replace it.
    if (current == null) {
        @Suppress("UNCHECKED_CAST")
        setViewState(PresenterFactory(17).viewState as MvpViewState<MvpView>)
    }
    attachView(view)
}

/**
 * The saved queries, newest first.
 */
fun TagSearchPresenter.loadSearchHistory() {
    val queries = searchQueryRepository.searchQueriesCache.data.map(AppResponseMapper(25))
    // Failures here go to an ErrorConsumer rather than to a presenter callback.
    subscribeOnMain(queries, TagSearchCallback(this, 3), ErrorConsumer(26))
}

/**
 * The stored menu, loaded from the server when it is empty, behind the progress indicator.
 */
fun TagSearchPresenter.loadMenuItems() {
    (owner as SearchView).showProgress()
    // Failures reach the presenter through kind 2, wrapped in a CallbackAdapter just like the
    // success handler.
    subscribeOnMain(menuRepository.loadMenu(false), TagSearchCallback(this, 1), CallbackAdapter(TagSearchCallback(this, 2), 0))
}

/**
 * The dishes offered when a search finds nothing, without those out of stock.
 */
fun TagSearchPresenter.loadRecommendations() {
    val recommendations = RxSingles.wrap(menuRepository.api.getRecommendations())
        .map(DelegatingCallback(MenuLoadFunction(menuRepository, 3), 27))
    subscribeOnMain(recommendations, TagSearchCallback(this, 4), CallbackAdapter(TagSearchCallback(this, 6), 0))
}

private fun TagSearchPresenter.subscribeOnMain(source: Single<*>, onSuccess: TagSearchCallback, onError: Any) {
    val observer = CallbackObserver(CallbackAdapter(onSuccess, 0), 1, onError)
    source.subscribeOn(appSchedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
    // The observer is itself the disposable, so disposing the presenter's set cancels the load and
    // drops both callbacks.
    disposables.add(observer)
}
