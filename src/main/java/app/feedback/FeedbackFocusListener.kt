/*
 * Reacts to focus changes, with index choosing both the type of the target and the reaction. Index
 * 0 opens the feedback reason picker, but only when the field gains focus.
 */
package app.feedback

import android.view.View
import auth.SmsCodeView
import com.telvavik.deliveryguru.ui.about.FeedbackActivity

class FeedbackFocusListener(
    val index: Int,
    val target: Any,
) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (index) {
            0 -> {
                val host = target as FeedbackActivity
                if (hasFocus) {
                    host.reasonPicker().show()
                }
            }
            // This branch runs on both gain and loss of focus, since hasFocus is not consulted.
            1 -> {
                val delegate = target as u3.c_2
                delegate.t(delegate.u())
            }
            2 -> {
                val delegate = target as u3.h_2
                delegate.l = hasFocus
                delegate.q()
                if (!hasFocus) {
                    delegate.t(false)
                    delegate.m = false
                }
            }
            else -> {
                val codeView = target as SmsCodeView
                val hasError = codeView.hasError
                val input = codeView.codeInput
                // A code view flagged with an error has its input given an empty string and its
                // error view set to GONE (8) before w() is called, on either focus change.
                if (hasError) {
                    input.r("")
                    codeView.errorView.visibility = 8
                }
                input.w()
            }
        }
    }
}
