/*
 * Adapts a compat LocationEngineCallback to a ResultListener: successful results are wrapped in
 * LocationResultWrapper, and failures pass the exception through unchanged.
 */
package app.location

import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineResult

class ResultForwarder(val listener: ResultListener) : LocationEngineCallback<LocationEngineResult> {

    override fun onSuccess(result: LocationEngineResult) {
        listener.onSuccess(LocationResultWrapper(result))
    }

    override fun onFailure(exception: Exception) {
        listener.onFailure(exception)
    }
}
