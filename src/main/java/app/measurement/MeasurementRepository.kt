/*
 * Adapts MeasurementManager calls into ResponseFuture results. clearAll, registerSource and
 * registerTrigger each hand a block that makes the matching manager call to
 * CoroutineBuilders.startAsync, over a fresh scope built from WorkDispatchers.background, and wrap
 * the result with CommonUtils.toFuture. The only state is the manager, so calls need no order and
 * each one builds its own scope. Deleting chosen registrations and registering web sources or
 * triggers throw at once instead of returning a future.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import app.callback.ResponseFuture
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers as WorkDispatchers
import common.CommonUtils
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest as TagItem
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest as WebSourceRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest as WebTriggerRequest

class MeasurementRepository(private val manager: MeasurementManager) {

    /**
     * The manager call sits inside the block handed to startAsync; clearAll itself only builds and
     * returns the future.
     */
    fun clearAll(): ResponseFuture<Unit> {
        return CommonUtils.toFuture(
            CoroutineBuilders.startAsync(CoroutineBuilders.scopeOf(WorkDispatchers.background)) {
                manager.deleteAll()
            }
        )
    }

    // Not supported: always throws.
    fun deleteRegistrations(
        deletionRequest: TagItem
    ): ResponseFuture<Unit> {
        throw NullPointerException()
    }

    fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ResponseFuture<Unit> {
        return CommonUtils.toFuture(
            CoroutineBuilders.startAsync(CoroutineBuilders.scopeOf(WorkDispatchers.background)) {
                // event may be null and is passed to the manager unchanged.
                manager.registerSource(attributionSource, event)
            }
        )
    }

    fun registerTrigger(trigger: Uri): ResponseFuture<Unit> {
        return CommonUtils.toFuture(
            CoroutineBuilders.startAsync(CoroutineBuilders.scopeOf(WorkDispatchers.background)) {
                manager.registerTrigger(trigger)
            }
        )
    }

    // Not supported: always throws.
    fun registerWebSource(request: WebSourceRequest): ResponseFuture<Unit> {
        throw NullPointerException()
    }

    // Not supported: always throws.
    fun registerWebTrigger(request: WebTriggerRequest): ResponseFuture<Unit> {
        throw NullPointerException()
    }
}
