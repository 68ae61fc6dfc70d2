/*
 * restore merges the saved state in. A null state, as on first creation, leaves the bundle as it
 * is.
 */
package state

import android.os.Bundle

/**
 * Bundle behind a screen's saved properties; [restore] copies back what the screen saved.
 */
class PropertyHolder {
    val bundle = Bundle()

    fun restore(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            bundle.putAll(savedInstanceState)
        }
    }
}
