/*
 * Handles the menu screen's start-up results: accept either reports the region or logs a failure,
 * chosen by kind, and onActivityResult takes the permission answer.
 */
package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import io.reactivex.rxjava3.functions.Consumer

/**
 * The menu screen's start-up callbacks, copied from [MultiCallback] kinds 24 and 25: 24 reports the
 * opened menu with the region's working state, 25 logs the failed region request. Kind 7 takes the
 * answer to the notification permission request.
 */
class MenuOpenedCallback(val kind: Int) : Consumer<Any>, ActivityResultCallback<Boolean> {

    override fun accept(p0: Any) {
        // Every kind other than 24 treats p0 as a Throwable and logs it, so the value passed must
        // fit the kind.
        when (kind) {
            24 -> {
                // The flag is sent as 1 or 0 rather than as a boolean.
                val workingHours = if ((p0 as Region).restaurantsWorking()) 1 else 0
                // The event map has the single key isWorkingHours.
                AnalyticsEvents.sendEvent("menu opened", mapOf("isWorkingHours" to workingHours))
            }
            else -> LogUtils.logError(p0 as Throwable)
        }
    }

    /**
     * Nothing depends on the answer: without the permission the order notification is simply not
     * shown.
     */
    override fun onActivityResult(result: Boolean) {
    }
}
