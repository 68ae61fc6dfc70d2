/*
 * Retry callback that recreates an activity.
 */
package app.callbacks

import android.app.Activity

/**
 * The retry button of the no-connection error; [kind] 3 starts the menu screen [target] over, which
 * checks the connection again and reloads the menu.
 */
class ConnectionRetryAction(val kind: Int, val target: Any) : () -> Unit {

    /**
     * recreate rebuilds the activity, so its start-up work runs again; target must be an Activity.
     */
    override fun invoke() {
        (target as Activity).recreate()
    }
}
