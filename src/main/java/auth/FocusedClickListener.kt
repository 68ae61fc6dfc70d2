/*
 * Routes a tap by kind: the first two kinds share the code request, and every other kind goes to
 * the presenter's other login path.
 */
package auth

import android.view.View
import com.telvavik.deliveryguru.ui.auth.AuthActivity

/**
 * The login screen's buttons: kinds 0 and 1 (get code, get code by SMS) request a code for the
 * typed phone, any other kind starts a Telegram login.
 */
class FocusedClickListener(private val activity: AuthActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> activity.requestCode()
            else -> activity.presenter.onTelegramAuth()
        }
    }
}
