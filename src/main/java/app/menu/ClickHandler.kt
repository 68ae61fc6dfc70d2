/*
 * Click listener whose action is fixed at construction by the integer type, each value driving a
 * different step on the held SearchFragment and its presenter. Type 2 is the only asynchronous
 * path: it runs a task over the presenter's searchQueryRepository on the io scheduler and delivers
 * the result on the main thread to a PresenterAction.
 */
package app.menu

import android.view.View

import app.actions.PresenterAction
import app.callbacks.ClearHistoryCallable as MultiCallback
import app.errors.ErrorConsumer
import app.databinding.FragmentSearchBinding as SearchBinding
import app.ui.KeyboardUtils as RxSingles
import io.reactivex.rxjava3.plugins.RxJavaPlugins as ErrorHooks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import observers.CallbackObserver
import app.operators.FromCallableTask
import io.reactivex.rxjava3.exceptions.Exceptions as DimensionUtils

class ClickHandler(
    @JvmField val searchFragment: SearchFragment,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The query text is read here, before setText below empties it; swapping those
                // steps would search for an empty string.
                searchFragment.presenter.searchMenuItems(null, (searchFragment.binding as SearchBinding).queryView.text.toString())
                searchFragment.logSearchResults()
                (searchFragment.binding as SearchBinding).queryView.setText("")
                searchFragment.clearResults()
            }
            1 -> (searchFragment.presenter.owner as SearchView).openTags()
            2 -> {
                val presenter = searchFragment.presenter
                val repository = presenter.searchQueryRepository
                // Runs the repository task in the background and delivers the result on the main thread
                val scheduled = FromCallableTask(1, MultiCallback(3, repository)).subscribeOn(presenter.appSchedulers.io())
                val mainThread = MainThreadSchedulers.mainThread()
                val observer = CallbackObserver(ErrorConsumer(26), 0, PresenterAction(19, presenter))
                try {
                    scheduled.observeOn(mainThread).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    DimensionUtils.throwIfFatal(e)
                    ErrorHooks.onError(e)
                    val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // Added only after subscribe returns, so the presenter's disposables can cancel
                // the pending work; if subscribe threw, this is skipped.
                presenter.disposables.add(observer)
            }
            else -> searchFragment.activity?.let {
                it.currentFocus?.let { view ->
                    RxSingles.hideKeyboard(searchFragment.requireContext(), view)
                }
            }
        }
    }
}
