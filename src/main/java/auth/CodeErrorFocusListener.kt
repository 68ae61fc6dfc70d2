/*
 * On every focus change, gained or lost, the code view is cleared if it shows an error and then
 * asked to take focus again; index and hasFocus are not read.
 */
package auth

import android.view.View

/**
 * Built copy of kind 3 of the R8-merged FeedbackFocusListener (merged with Material text-field
 * internals): the login code field's focus listener. A code left with an error is cleared when
 * the field gains or loses focus and the error background is hidden, then the field takes the
 * focus, as a tap on it does.
 */
class CodeErrorFocusListener(
    val index: Int,
    val target: Any,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val codeView = target as SmsCodeView
        if (codeView.hasError) {
            codeView.codeInput.clear()
            codeView.codeErrorBackground.visibility = View.GONE
        }
        // Runs on focus loss as well, so losing focus is answered with a new focus request.
        codeView.codeInput.requestFocus()
    }
}
