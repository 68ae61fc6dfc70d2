/*
 * Builds a feedback request from the captured feedback, the system info and the image list passed
 * to invoke. It returns the send as a Single that emits that same request.
 */
package app.mappers

import app.data.FeedbackReasonsRepository
import com.telvavik.deliveryguru.data.api.models.FeedbackRequest
import com.telvavik.deliveryguru.data.api.models.SystemInfoJson
import com.telvavik.deliveryguru.entity.Feedback

/**
 * Sends [feedback] with [systemInfo] and the encoded images it is given; kind 6, the only kind its
 * callers pass. The send gives the request sent once the server accepts it.
 */
class FeedbackRequestFunction(
    val repository: FeedbackReasonsRepository,
    val feedback: Feedback,
    val systemInfo: SystemInfoJson,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(images: Any?): Any? {
        // email and message must both be set; a null in either throws NullPointerException.
        val request = FeedbackRequest(feedback.reasonCode, feedback.email!!, feedback.message!!, systemInfo, images as List<String>)
        return repository.api.sendFeedback(request).toSingleDefault(request)
    }
}
