/*
 * Watches a fragment's lifecycle and, only on ON_DESTROY, clears both inflater fields of the
 * captured wrapper. Every other event leaves them as they are.
 */
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.inject.InflaterContextWrapper

/**
 * Drops the inflaters of a fragment's context wrapper when the fragment is destroyed, so views
 * inflated later do not keep the destroyed fragment's inflater alive. [kind] is kept as given.
 */
class InflaterLifecycleObserver(val kind: Int, val wrapper: InflaterContextWrapper) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            wrapper.baseInflater = null
            wrapper.inflater = null
        }
    }
}
