/*
 * When invoked, casts owner to FeedbackPresenter, which it must be, calls its loadData and returns
 * Unit.
 */
package app.feedback

/**
 * Built copy of index 0 of the R8-merged [ComputeAction]: the action the feedback presenter keeps
 * to repeat its load.
 */
class FeedbackRetryAction(
    val index: Int,
    val owner: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        (owner as FeedbackPresenter).loadData()
        return Unit
    }
}
