/*
 * The binder creates the presenter for its screen, and the binder's kind chooses which factory
 * supplies the view state. The presenter gets that view state before it is returned, and it is
 * cast to BasePresenter of MvpView so that any view state type can be set.
 */
package app.dispatch

import app.ui.base.BasePresenter
import moxy.MvpView
import moxy.viewstate.MvpViewState
import addresspicker.PresenterFactory as AuthPresenterFactory

/**
 * Builds the presenter a [PresenterBinder] stands for and gives it the view state of its screen,
 * through which the presenter's commands reach the attached views.
 */
object PresenterProvider {

    /**
     * The PresenterFactory index of each binder kind from 0 to 20; the binders of the address
     * picker, the phone login and the bonus points take their view states from the address
     * picker's factory.
     */
    private val viewStateIndexes = intArrayOf(0, 1, 4, 5, 6, 7, 8, 9, 11, 12, 16, 18, 19, 20, 21, 22, 23, 25, 26, 27, 29)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun providePresenter(binder: PresenterBinder, target: Any): BasePresenter<*> {
        val presenter = binder.createPresenter(target) as BasePresenter<MvpView>
        val kind = binder.kind
        val viewState = when {
            // Kinds 0 to 20 index the table, so kind 2 uses PresenterFactory(4) and kind 20 uses
            // PresenterFactory(29). Kinds 21 and 22 take the address picker factory's 0 and 1, and
            // every other kind, negative ones included, takes its 2.
            kind in viewStateIndexes.indices -> PresenterFactory(viewStateIndexes[kind]).viewState
            kind == 21 -> AuthPresenterFactory(0).viewState
            kind == 22 -> AuthPresenterFactory(1).viewState
            else -> AuthPresenterFactory(2).viewState
        }
        presenter.setViewState(viewState as MvpViewState<MvpView>)
        return presenter
    }
}
