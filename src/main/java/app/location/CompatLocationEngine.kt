/*
 * Wraps a compat LocationEngine together with a map of callbacks, with value equality over both.
 */
package app.location

import com.mapbox.common.location.compat.LocationEngine

class CompatLocationEngine(val compatEngine: LocationEngine) : CommonLocationEngine {
    val callbacks: HashMap<Any, Any> = HashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CompatLocationEngine
        if (compatEngine != other.compatEngine) return false
        // callbacks is a mutable HashMap that takes part in equals and hashCode. Changing it after
        // the engine is placed in a hash-based set, or used as a map key, breaks later lookups.
        if (callbacks != other.callbacks) return false
        return true
    }

    override fun hashCode(): Int {
        var result = compatEngine.hashCode()
        result = 31 * result + callbacks.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationEngineCommonCompat(compatEngine=$compatEngine, callbacks=$callbacks)"
    }
}
