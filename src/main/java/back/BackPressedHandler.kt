/*
 * Handles a back press on the login screen by undoing the innermost visible step, checked in this
 * order: captcha, code step, then leaving the screen. kind is stored but not read.
 */
package back

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.auth.isCodeVisible

/**
 * Back on the login screen (kind 11): an open captcha is closed first, then the code step goes
 * back to the phone step, and only the phone step leaves the screen.
 */
class BackPressedHandler(private val kind: Int, private val activity: AuthActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val binding = activity.binding
        when {
            // A visible captcha is only hidden, and the code and phone containers stay as they
            // are, so the next back press checks again.
            binding.captchaContainer.visibility == View.VISIBLE -> binding.captchaContainer.visibility = View.GONE
            activity.codeViewController.isCodeVisible() -> {
                binding.codeContainer.visibility = View.GONE
                binding.phoneContainer.visibility = View.VISIBLE
                // The toolbar title is reset as part of going from the code step back to the phone
                // step.
                binding.toolbarLayout.toolbar.setTitle(R.string.export)
            }
            else -> activity.finish()
        }
    }
}
