/*
 * Handles a click for one of two screens picked by kind, casting target to that screen's class;
 * any kind but 11 takes the email path, not only 2.
 */
package app.common

import android.view.View
import app.checkout.payment.EmailDialogFragment
import app.ui.menugroups.MenuGroupsFragment

/**
 * Kind 2 is the email dialog's confirm button: the typed email, trimmed, is saved to the profile.
 * Kind 11 is the header of the menu groups panel: a tap takes the menu back to its categories.
 */
class ViewClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // groupReset receives Unit, so its subscribers react to the event alone.
            11 -> (target as MenuGroupsFragment).navigator.groupReset.onNext(Unit)
            else -> {
                val fragment = target as EmailDialogFragment
                // binding!! throws once the dialog's binding is cleared, so the click must come
                // while its view exists; surrounding spaces are dropped before saving.
                val email = fragment.binding!!.emailView.text.toString().trim()
                fragment.viewModelDelegate.value.saveEmail(email)
            }
        }
    }
}
