/*
 * Tracks remote invalidation callbacks for the service; when a client dies, its Int cookie is
 * removed from the service's b.
 */
package app.database.shared

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(@JvmField val service: MultiInstanceInvalidationService) :
    RemoteCallbackList<InvalidationCallback>() {

    override fun onCallbackDied(callback: InvalidationCallback, cookie: Any) {
        service.b.remove((cookie as Int))
    }
}
