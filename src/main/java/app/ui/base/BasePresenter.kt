/*
 * Presenter base built on two parts. A CompositeDisposable is cleared on every detach and disposed
 * on destroy. A map of retry actions sets interrupted when any are left at detach, and the next
 * attach turns that into a call to retry.
 */
package app.ui.base

import io.reactivex.rxjava3.disposables.CompositeDisposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the app's presenters. Subscriptions kept in [disposables] end when the view detaches.
 * A load puts the action that repeats it in a numbered slot of [retryActions] and removes it once
 * the load has finished, so the loads still pending when the view detached run again when it
 * comes back, and [retry] repeats them on request.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {
    val disposables = CompositeDisposable()
    /**
     * LinkedHashMap runs retries in the order slots were first filled; putting into an existing
     * slot keeps its place.
     */
    val retryActions: MutableMap<Int, () -> Any?> = LinkedHashMap()
    private var interrupted = false

    val view: V
        get() = viewState

    val owner: V
        get() = viewState

    /**
     * Puts the action in slot 0, replacing the one there.
     */
    fun addCallback(action: () -> Any?) {
        // Every caller shares slot 0, so two loads started back to back leave only the later one
        // to retry.
        retryActions[0] = action
    }

    fun removeCallback(slot: Int) {
        retryActions.remove(slot)
    }

    /**
     * Runs a copy of the pending actions, since each one puts itself back in its slot.
     */
    fun retry() {
        for (action in retryActions.values.toList()) {
            action()
        }
    }

    override fun attachView(view: V) {
        super.attachView(view)
        if (interrupted) {
            interrupted = false
            retry()
        }
    }

    override fun detachView(view: V) {
        super.detachView(view)
        // clear disposes the running subscriptions but leaves the container open for the next
        // attach, unlike dispose.
        disposables.clear()
        interrupted = retryActions.isNotEmpty()
    }

    /**
     * Called when the presenter is destroyed, after its subscriptions are disposed.
     */
    open fun reset() {}

    override fun onDestroy() {
        disposables.dispose()
        reset()
    }

    companion object {
        @JvmStatic
        fun addCallback(presenter: BasePresenter<*>, action: () -> Any?) {
            presenter.addCallback(action)
        }
    }
}
