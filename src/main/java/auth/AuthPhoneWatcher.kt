/*
 * Both callbacks do the same thing: they ask the login screen to refresh its buttons.
 */
package auth

import com.telvavik.deliveryguru.ui.auth.AuthActivity
import app.layout.VisibilityCallback
import widgets.PhoneTextChangedListener

/**
 * Re-checks the login form whenever the typed phone number changes, and when the keyboard opens
 * or closes.
 */
class AuthPhoneWatcher(private val activity: AuthActivity) : PhoneTextChangedListener, VisibilityCallback {
    override fun onTextChanged() {
        activity.updateButtons()
    }

    /**
     * isVisible is ignored; only the fact that something changed matters.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        activity.updateButtons()
    }
}
