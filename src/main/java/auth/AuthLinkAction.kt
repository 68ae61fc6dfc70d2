/*
 * A no-argument action picked by kind. Two kinds start WebViewActivity with an empty title, and
 * every other kind passes a URL string to the screen's onWarning.
 */
package auth

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import app.webview.util.WebViewIntents

/**
 * The links in the login screen's texts: kind 0 opens the privacy policy, kind 1 the delivery
 * rules, any other kind the SMS subscription terms.
 */
class AuthLinkAction(private val activity: AuthActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The flag value 16 leaves bit 2 clear, so the empty title is passed on rather than
            // dropped.
            0 -> activity.startActivity(WebViewIntents.createWebViewIntentDefault(activity, "", activity.getString(R.string.privacy_policy_url), 16))
            1 -> activity.startActivity(WebViewIntents.createWebViewIntentDefault(activity, "", activity.getString(R.string.delivery_rules_url), 16))
            else -> activity.onWarning(activity.getString(R.string.sms_subscription_terms_url))
        }
    }
}
