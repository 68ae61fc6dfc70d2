/*
 * Reacts to subscription checkbox toggles on the edit-profile screen: kind 0 sets the email
 * subscription flag, any other kind the SMS flag, and both then refresh the save button state.
 */
package app.ui.editprofile

import android.widget.CompoundButton
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

class ProfileCheckListener(val activity: EditProfileActivity, val kind: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> activity.apply {
                newProfile = newProfile.copy(emailSubscriptionEnabled = isChecked)
                // Unchecking email subscription while no email is entered also clears saving
                // before the button state is recomputed.
                if (!isChecked && newProfile.email.isEmpty()) {
                    saving = false
                }
                updateSaveButtonState()
            }
            else -> activity.apply {
                newProfile = newProfile.copy(smsSubscriptionEnabled = isChecked)
                updateSaveButtonState()
            }
        }

    }
}
