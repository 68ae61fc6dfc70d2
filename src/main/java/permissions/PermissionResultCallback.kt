/*
 * Receives the boolean answer of a permission request through the ActivityResult API and only
 * writes it to the debug log; true means granted.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import app.logging.LogUtils

/**
 * Result of a permission request; kind 7, the only kind its callers pass, is the notification
 * permission that the address picker asks for on opening: the answer is only logged, the screen
 * works either way.
 */
class PermissionResultCallback(val kind: Int, val required: Boolean) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        LogUtils.debug("notification permission granted = $result")
    }
}
