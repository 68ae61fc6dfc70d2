/*
 * A no-argument callback that sends the edit-profile screen back. kind is stored, but the when has
 * only an else branch, so every kind navigates back.
 */
package app.ui.editprofile

import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

/**
 * Dialog actions of the edit-profile screen; kind 3 (discard the changes) is the only kind its
 * callers pass, and leaves the screen without saving.
 */
class MenuItemDeletionAdapter(val activity: EditProfileActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> activity.navigateBack()
        }
    }
}
