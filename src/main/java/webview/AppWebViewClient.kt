/*
 * Serves two screens with one WebViewClient, switching every callback on kind and casting owner to
 * the matching screen type. For kind 0 it drives the page progress bars, offers a retry dialog
 * when the main page fails, and hands tel: and mailto: links to other apps. For any other kind it
 * toggles the captcha progress bar, reacts to the verification success or error URL, and shows the
 * owner's dialog on load errors. A kind that doesn't match the owner's type fails with
 * ClassCastException at the first cast.
 */
package webview

import captcha.CaptchaController as CaptchaState
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import app.dialog.AnimatedDialog
import app.logging.LogUtils
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible

// kind 0: owner is a WebViewActivity showing a regular page; any other kind: owner is a CaptchaState
class AppWebViewClient(
    val kind: Int,
    val owner: Any
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                LogUtils.debug("onPageStarted $url")
                // This statement cast smart-casts owner for the rest of this branch.
                owner as WebViewActivity
                owner.binding.progressView.visibility = View.VISIBLE
                owner.binding.progressView.progress = 0
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                LogUtils.debug("onPageStarted $url")
                owner as CaptchaState
                owner.binding.captchaProgressBar.isVisible = true
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                owner as WebViewActivity
                owner.binding.progressView.visibility = View.GONE

                // Only the first finished load finds the web view hidden, so only then is it
                // revealed and the initial spinner hidden; later loads skip this.
                if (owner.binding.web.visibility != View.VISIBLE) {
                    owner.binding.web.visibility = View.VISIBLE
                    owner.binding.progress.visibility = View.GONE
                }
            }
            else -> {
                super.onPageFinished(view, url)
                owner as CaptchaState
                owner.binding.captchaProgressBar.isVisible = false
            }
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when (kind) {
            0 -> {
                super.onReceivedError(view, request, error)
                owner as WebViewActivity
                LogUtils.logger.e("Error loading data %s, page url %s", request.url, owner.binding.web.url)
                LogUtils.logger.e("Web page error. code: %d, message: %s", error.errorCode, error.description)

                // Compares the failing request with the page URL so that only main-page failures
                // get the retry dialog; failed subresources such as images are only logged.
                if (TextUtils.equals(request.url.toString(), owner.binding.web.url)) {
                    val dialog = AnimatedDialog(owner)
                    dialog.title = owner.getString(R.string.error_encountered)
                    dialog.setMessage(R.string.error_page_loading)
                    dialog.setPositiveButton(R.string.retry) {
                        owner.binding.web.reload()
                    }
                    dialog.show(owner)
                }
            }
            else -> {
                super.onReceivedError(view, request, error)
                // The inline cast here also smart-casts owner for the next line's helper call.
                LogUtils.logger.e("Error loading data %s, page url %s", request.url, (owner as CaptchaState).binding.captchaWebView.url)
                LogUtils.logger.e("Web page error. code: %d, message: %s", error.errorCode, error.description)
                owner.helper.showDialog()
            }
        }
    }

    /**
     * Both overloads route to the same handlers, so behaviour does not depend on which one the
     * WebView calls.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (kind) {
            0 -> {
                handleIntentUrl(url)
            }
            
            else -> {
                // Returning false lets the WebView go on loading the captcha URL after it has been
                // inspected.
                handleCaptchaUrl(url)
                false
            }
        }
    }
    
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return when (kind) {
            0 -> handleIntentUrl(request.url.toString())
            else -> {
                handleCaptchaUrl(request.url.toString())
                false
            }
        }
    }

    /**
     * Returns true when the URL was handed to another app, telling the WebView not to load it;
     * only the tel: and mailto: schemes are taken.
     */
    fun handleIntentUrl(url: String): Boolean {
        LogUtils.debug("tryOverrideUrlLoading $url")
        owner as WebViewActivity
        
        return when {
            url.startsWith("tel:") -> {
                owner.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                true
            }
            url.startsWith("mailto:") -> {
                val launcher = owner.helper
                // Drops the seven characters of "mailto:", so "mailto:x" yields "x", which is
                // reused for both the data URI and the EXTRA_EMAIL array.
                val address = url.substring(7)
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:$address")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                // A missing mail app is logged rather than crashing, and true is still returned.
                try {
                    launcher.activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtils.error(e)
                }
                true
            }
            else -> false
        }
    }

    fun handleCaptchaUrl(url: String) {
        LogUtils.debug("tryOverrideUrlLoading $url")
        
        val bool = url.startsWith("https://verification-pages.example/success?token=")
        
        owner as CaptchaState
        
        if (bool) {
            owner.binding.captchaContainer.isVisible = false
            // 49 is the length of the success prefix; the rest is the token
            val token = url.substring(49)
            owner.helper.activity.presenter.sendAuthRequest(owner.helper.activity.phoneDigits(), token)
        }
        
        // Exact equality, so an error URL carrying any extra query or path is not matched.
        if (url == "https://verification-pages.example/error") {
            owner.binding.captchaContainer.isVisible = false
            owner.helper.showDialog()
        }
    }
}
