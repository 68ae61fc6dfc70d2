/*
 * Shows the generic something-has-gone-wrong toast from the feedback repository's resources.
 */
package app.data

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppUtils

class ErrorToastHandler(val owner: FeedbackReasonsRepository, val mode: Int) : Function1<Any, Any> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") p1: Any): Any {
        // Either mode shows the same toast and returns Unit, and the argument is never read.
        return if (mode != 0) {
            AppUtils.showToast(owner.resourceManager.getString(R.string.something_has_gone_wrong))
            Unit
        } else {
            AppUtils.showToast(owner.resourceManager.getString(R.string.something_has_gone_wrong))
            Unit
        }
    }

}
