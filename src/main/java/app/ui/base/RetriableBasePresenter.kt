/*
 * Extends BasePresenter with an attached flag and a subclass hook that runs on every attach, ahead
 * of the base attach.
 */
package app.ui.base

import moxy.MvpView

/**
 * A presenter whose subclasses set up their subscriptions in [attach], each time a view attaches.
 * [attached] tells a load whether a view is there to show it; the retry registered before that
 * check lets a load asked for while detached run once a view comes back.
 */
abstract class RetriableBasePresenter : BasePresenter<MvpView>() {
    var attached = false
        private set

    open fun attach(view: MvpView) {
        attached = true
    }

    private var viewSeen = false

    override fun attachView(view: MvpView) {
        attach(view)
        super.attachView(view)
        // The first view runs the loads asked for before it came; later ones are the base's.
        if (!viewSeen) {
            // interrupted starts false, so the first attach retries only here and later ones only
            // in the base; no attach runs the actions twice.
            viewSeen = true
            retry()
        }
    }

    override fun detachView(view: MvpView) {
        attached = false
        super.detachView(view)
    }
}
