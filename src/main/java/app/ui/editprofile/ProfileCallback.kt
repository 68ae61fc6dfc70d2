/*
 * Routes RxJava results back to the edit-profile view, with kind choosing the branch. Kinds 0 and
 * 4 take the EmptyInstance from a finished sign-out and open the menu. Kind 2 shows a loaded
 * Profile, and kind 6 goes back after a Profile. Kinds 1, 3, 5 and any other kind take a
 * Throwable, log it and report it. Each branch casts value to its expected type, so a kind paired
 * with the wrong stream throws ClassCastException.
 */
package app.ui.editprofile

import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.utils.EmptyInstance
import editprofile.EditProfileView

class ProfileCallback(
        private val presenter: EditProfilePresenter,
        private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type; the value itself is not read.
                value as EmptyInstance

                with (presenter.owner as EditProfileView) {
                    hideProgress()
                    navigateToMenu()
                }
            }

            1 -> {
                val throwable = value as Throwable
                app.logging.LogUtils.logError(throwable)

                with (presenter.owner as EditProfileView) {
                    hideProgress()
                    onError(throwable)
                }
            }

            2 -> {
                val profile = value as Profile
                // The callback that loadProfile registered is removed before the profile is shown.
                presenter.removeCallback(0)

                with (presenter.owner as EditProfileView) {
                    showProfile(profile)
                }
            }

            3 -> {
                val value = value as Throwable
                app.logging.LogUtils.logError(value)
                presenter.removeCallback(0)

                with (presenter.owner as EditProfileView) {
                    // A load failure goes to showError without hideProgress, since loading
                    // began with showLoading rather than showProgress.
                    showError(value)
                }
            }

            // Same behaviour as kind 0; this kind is used for the phone-change sign-out.
            4 -> {
                value as EmptyInstance

                with (presenter.owner as EditProfileView) {
                    hideProgress()
                    navigateToMenu()
                }
            }

            5 -> {
                val throwable = value as Throwable
                app.logging.LogUtils.logError(throwable)

                with (presenter.owner as EditProfileView) {
                    hideProgress()
                    onError(throwable)
                }
            }

            6 -> {
                value as Profile

                with (presenter.owner as EditProfileView) {
                    // Only the save result goes back; kinds 0 and 4 go to the
                    // menu.
                    hideProgress()
                    navigateBack()
                }
            }

            else -> {
                // This branch covers kind 7 and any other unlisted kind, and it handles errors the
                // same way as kinds 1 and 5.
                val throwable = value as Throwable
                app.logging.LogUtils.logError(throwable)

                with (presenter.owner as EditProfileView) {
                    hideProgress()
                    onError(throwable)
                }
            }
        }
    }
}
