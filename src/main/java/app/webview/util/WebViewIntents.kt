/*
 * Builds explicit intents for WebViewActivity that carry a title, a URL and two display flags as
 * extras.
 */
package app.webview.util

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.webview.WebViewActivity

/**
 * The intents that open a page in WebViewActivity: the app's part of the merged WebViewHelper.
 */
object WebViewIntents {
    /**
     * Always turns off the drawer and the progress bar, and reads only bit 2 of no_changes.
     * Example: 16 keeps the title and 18 drops it.
     */
    fun createWebViewIntentDefault(context: Context, title: String?, url: String?, no_changes: Int): Intent {
        // Bit 2 drops the title.
        return createWebViewIntent(context, if ((no_changes and 2) != 0) null else title, url, false, false)
    }

    fun createWebViewIntent(context: Context, title: String?, url: String?, hasNavigationDrawer: Boolean, withProgressBar: Boolean): Intent {
        // WebViewActivity reads these four extra keys, so renaming any of them on one side
        // breaks the link.
        val intent: Intent = Intent(context, WebViewActivity::class.java)
            .putExtra("PARAM_TITLE", title)
            .putExtra("PARAM_URL", url)
            .putExtra("PARAM_HAS_NAVIGATION_DRAWER", hasNavigationDrawer)
            .putExtra("PARAM_WITH_PROGRESS_BAR", withProgressBar)
        return intent
    }
}
