/*
 * Copies the WebView's load progress into the screen's progress bar each time it changes.
 */
package chromeclient

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.telvavik.deliveryguru.ui.webview.WebViewActivity

/**
 * Moves the web screen's progress bar along with the page load; the web view client shows and
 * hides the bar.
 */
class AppWebChromeClient(val activity: WebViewActivity, val kind: Int) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // newProgress runs from 0 to 100 and is set without scaling.
        activity.binding.progressView.progress = newProgress
    }
}
