/*
 * One object that runs a kind-selected presenter step both as an Rx Action and as a Kotlin
 * function.
 */
package app.actions

import app.checkout4.SplashPresenter
import app.feedback.FeedbackPresenter
import app.menu.SearchView
import app.menu.TagSearchPresenter
import feedback.FeedbackContract
import io.reactivex.rxjava3.functions.Action

/**
 * A presenter step that takes no value, chosen by [kind]: 15 tells the feedback screen its message
 * was sent, 17 starts the splash work again (its retry slot), 19 empties the search history list
 * once the stored queries have been cleared.
 */
class PresenterAction(private val kind: Int, private val target: Any) : Action, () -> Unit {

    /**
     * run delegates to invoke, so both call paths give the same effect.
     */
    override fun run() = invoke()

    override fun invoke() {
        // Each kind casts target to its own presenter, so kind and target must be paired; other
        // kinds do nothing.
        when (kind) {
            15 -> ((target as FeedbackPresenter).view as FeedbackContract.View).onFeedbackResult()
            17 -> (target as SplashPresenter).start()
            19 -> ((target as TagSearchPresenter).owner as SearchView).showQueries(emptyList())
        }
    }
}
