/*
 * Makes a Snackbar on the activity's content view and, when its layout params allow, moves it to
 * the top before showing it.
 */
package app.ui.base

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.error.ErrorMapper
import com.google.android.material.snackbar.Snackbar

/**
 * Shows short messages in a snackbar pinned to the top of the screen; a duration of 0 keeps the
 * snackbar's long default.
 */
class TopSnackBarManager(private val activity: Activity, val errorMapper: ErrorMapper) {

    fun show(duration: Long, text: String) {
        val root = activity.findViewById<View>(android.R.id.content)
        // Positive values are passed as the length in milliseconds; 0 or below falls back to
        // LENGTH_LONG.
        val length = if (duration > 0L) duration.toInt() else Snackbar.LENGTH_LONG
        val snackbar = Snackbar.make(root, text, length)
        val params = snackbar.view.layoutParams
        if (params is FrameLayout.LayoutParams) {
            params.gravity = Gravity.TOP
            snackbar.view.layoutParams = params
        }
        snackbar.show()
    }

    /**
     * Same as show under another name.
     */
    fun showSnackBar(duration: Long, text: String) = show(duration, text)
}
