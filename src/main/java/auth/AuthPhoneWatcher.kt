package auth

import com.telvavik.deliveryguru.ui.auth.AuthActivity
import widgets.PhoneTextChangedListener

/**
 * Re-checks the login form whenever the typed phone number changes.
 */
class AuthPhoneWatcher(private val activity: AuthActivity) : PhoneTextChangedListener {
    override fun onTextChanged() {
        activity.updateButtons()
    }
}
