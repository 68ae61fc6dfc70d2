package activityresult

import androidx.appcompat.app.AppCompatActivity

/**
 * One per activity: the callbacks waiting for a result of that activity, by request code.
 */
class ActivityResultController(val activity: AppCompatActivity) {
    val listeners = HashMap<Int, Any>()

    fun removeResultHandler(requestCode: Int) {
        listeners.remove(requestCode)
    }
}
