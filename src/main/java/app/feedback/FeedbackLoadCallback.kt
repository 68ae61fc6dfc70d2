/*
 * Handles the outcomes of FeedbackPresenter's requests, selected by index. Index 0 stores the
 * loaded region and reasons and displays the reasons, 1 logs a load failure, and any other index
 * logs a send failure and shows the send error.
 */
package app.feedback

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.FeedbackReason
import feedback.FeedbackContract.View as FeedbackView

class FeedbackLoadCallback(
    val presenter: FeedbackPresenter,
    val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val pair = obj as Pair<*, *>
                val region = pair.first as Region?
                val reasons = pair.second as List<FeedbackReason>
                // Both load outcomes call removeCallback(0) on the presenter, while the
                // send-failure branch leaves callbacks untouched.
                presenter.removeCallback(0)
                presenter.region = region
                presenter.reasons = reasons
                (presenter.view as FeedbackView).displayReasons(reasons)
            }
            1 -> {
                app.logging.LogUtils.logError(obj as Throwable)
                presenter.removeCallback(0)
            }
            else -> {
                app.logging.LogUtils.logError(obj as Throwable)
                (presenter.view as FeedbackView).showSendError()
            }
        }
        return Unit
    }
}
