/*
 * Turns taps on the about screen's entries into actions launched from the hosting
 * AboutAppActivity. Each listener is built with a fixed index, and onClick uses it to pick one
 * action. Indexes 0 and 4 open web view intents built from string resources, 1 shares the store
 * link, 2 opens the store listing, 3 opens the feedback form for a result, and any other index
 * views a URL read from resources.
 */
package app.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.webview.util.WebViewIntents as WebViewHelper
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.about.FeedbackActivity

class AboutAppClickListener(
    val activity: AboutAppActivity,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val host = activity
                // Both strings come from resources and go to the web view helper with the literal
                // 16; index 4 builds the same kind of intent from a different resource pair.
                host.startActivity(
                    WebViewHelper.createWebViewIntentDefault(host, host.getString(2131886621), host.getString(2131886278), 16),
                )
            }
            1 -> {
                val host = activity
                // The chooser lets the user pick which app receives the plain-text share, whose
                // text is the public store URL ending in this app's package name.
                host.startActivity(
                    Intent.createChooser(
                        android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=" + host.packageName,
                            )
                        },
                        host.getString(2131886694),
                    ),
                )
            }
            2 -> {
                val host = activity
                val packageName = host.packageName
                try {
                    host.startActivity(
                        android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)),
                    )
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the store page in a browser instead
                    host.startActivity(
                        android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + host.packageName)),
                    )
                }
            }
            3 -> {
                val host = activity
                // Started for a result with request code 0, so the outcome is delivered to the
                // about activity's onActivityResult.
                host.startActivityForResult(
                    android.content.Intent(host, FeedbackActivity::class.java),
                    0,
                )
            }
            4 -> {
                val host = activity
                host.startActivity(
                    WebViewHelper.createWebViewIntentDefault(
                        host,
                        host.getString(2131886394),
                        host.getString(2131886395),
                        16,
                    ),
                )
            }
            else -> {
                val host = activity
                // This fallback covers every index outside 0 to 4 and hands the URL from the
                // string resource to whichever app handles ACTION_VIEW.
                host.startActivity(
                    android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(host.getString(2131886275))),
                )
            }
        }
    }
}
