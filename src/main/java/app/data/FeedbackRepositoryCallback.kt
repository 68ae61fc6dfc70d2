/*
 * Used as a plain function after a feedback send: it only logs and returns Unit, so a chain that
 * maps through it yields Unit whatever the input.
 */
package app.data

import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.FeedbackRequest

/**
 * Steps after a feedback send succeeded: kind 0 logs the request sent, any other kind logs that
 * the send is done.
 */
class FeedbackRepositoryCallback(
    val repository: FeedbackReasonsRepository,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 0 needs a FeedbackRequest value or throws ClassCastException; other kinds
            // ignore the value.
            0 -> LogUtils.d("Feedback sent: %s", (value as FeedbackRequest).reasonCode)
            else -> LogUtils.log("Feedback send done")
        }
        return Unit
    }
}
