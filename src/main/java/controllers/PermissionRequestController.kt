/*
 * A plain map from request code to handler. Callers put their handlers into it, and whatever
 * receives the activity's results calls onRequestPermissionsResult.
 */
package controllers

import android.app.Activity

/**
 * Routes an activity's permission results to whoever asked: a handler put under a request code
 * gets the grant results for that code.
 */
class PermissionRequestController(val activity: Activity) {

    val handlers: MutableMap<Int, (IntArray) -> Unit> = HashMap()

    /**
     * A code with no handler is ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        handlers[requestCode]?.invoke(grantResults)
    }
}
