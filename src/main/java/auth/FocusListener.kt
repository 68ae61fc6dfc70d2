/*
 * Reacts to any focus change, gained or lost, by re-checking the login buttons; kind and hasFocus
 * are not read.
 */
package auth

import android.view.View
import com.telvavik.deliveryguru.ui.auth.AuthActivity

/**
 * The login form's name (kind 0) and phone (kind 1) fields: the form's buttons are re-checked
 * whenever either field gains or loses focus.
 */
class FocusListener(private val activity: AuthActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        activity.updateButtons()
    }
}
