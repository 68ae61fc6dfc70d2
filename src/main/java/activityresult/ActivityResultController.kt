/*
 * Keeps the result callbacks of one activity in a map keyed by request code, and forwards each
 * incoming result to the matching one.
 */
package activityresult

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.result.ResultCallback

/**
 * One per activity: the callbacks waiting for a result of that activity, by request code.
 */
class ActivityResultController(val activity: AppCompatActivity) {
    val listeners = HashMap<Int, Any>()

    /**
     * After removal, a later result with this code finds no entry and is dropped.
     */
    fun removeResultHandler(requestCode: Int) {
        listeners.remove(requestCode)
    }

    /**
     * Hands a result to the callback waiting for its request code; a result nobody waits for is
     * dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (listeners[requestCode] as? ResultCallback)?.onResult(resultCode, data)
    }
}
