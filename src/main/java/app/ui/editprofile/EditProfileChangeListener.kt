/*
 * Applies a value picked in a sheet to the activity's edit state. Kind 0 expects a LocalDateTime
 * birthday, and any other kind expects a Number gender index. Each branch replaces newProfile with
 * a copy, updates the save button state and writes the readable value into the matching field.
 */
package app.ui.editprofile

import androidx.appcompat.widget.AppCompatEditText
import com.telvavik.deliveryguru.data.api.models.Gender
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class EditProfileChangeListener(
        private val activity: EditProfileActivity,
        private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 listener is given anything but a
                // LocalDateTime.
                val dateTime = value as LocalDateTime

                activity.apply {
                    newProfile = newProfile.copy(birthday = dateTime)
                    updateSaveButtonState()
                    (binding.birthdayView as AppCompatEditText).setText(DateTimeFormatter.ofPattern("dd.MM.yyyy").format(dateTime))
                }
            }

            else -> {
                // Index 0 maps to MALE and any other number maps to FEMALE, which matches the
                // male, female order of the option sheet.
                val gender = if ((value as Number).toInt() == 0)
                    Gender.MALE
                else
                    Gender.FEMALE

                activity.apply {
                    newProfile = newProfile.copy(gender = gender)
                    (binding.genderView as AppCompatEditText).setText(getGenderLabel(gender))
                    updateSaveButtonState()
                }
            }
        }
    }
}
