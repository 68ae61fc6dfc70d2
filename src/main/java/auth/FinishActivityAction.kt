/*
 * Closes the activity; both type values call finish, so the tag changes nothing.
 */
package auth

import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity

internal class FinishActivityAction(private val activity: TelegramAuthActivity, private val type: Int) : Function0<Unit> {
    override fun invoke() {
        when(type) {
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
