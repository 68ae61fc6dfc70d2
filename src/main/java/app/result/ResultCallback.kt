/*
 * A fun interface, so Kotlin callers can pass a lambda for onResult.
 */
package app.result

import android.content.Intent

/**
 * Receives the result of an activity started for a result, registered by its request code in the
 * screen's ActivityResultController.
 */
fun interface ResultCallback {
    fun onResult(resultCode: Int, data: Intent?)
}
