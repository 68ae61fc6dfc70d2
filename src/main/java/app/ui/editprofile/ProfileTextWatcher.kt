/*
 * Tracks edits to the profile name and email fields. Kind 0 copies the trimmed name into
 * newProfile. Any other kind copies the trimmed email, clears the field error and the saving flag,
 * and can uncheck email subscription. Both then refresh the save button.
 */
package app.ui.editprofile

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

class ProfileTextWatcher(val activity: EditProfileActivity, val kind: Int)
    : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> activity.apply {
                newProfile = newProfile.copy(
                    name = (binding.nameView as AppCompatEditText).text.toString().trim())
                updateSaveButtonState()
            }
            else -> activity.apply {
                val previousEmail = newProfile.email
                newProfile = newProfile.copy(
                    email = (binding.emailView as AppCompatEditText).text.toString().trim())
                (binding.emailInputLayout as TextInputLayout).error = null
                saving = false
                if (previousEmail.isNotEmpty() && newProfile.email.isEmpty()) {
                    (binding.emailSubscriptionCheckBox as AppCompatCheckBox).isChecked = false
                }
                updateSaveButtonState()
            }
        }
    }

    /**
     * Only afterTextChanged does work here, and these two TextWatcher methods are left empty.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

}
