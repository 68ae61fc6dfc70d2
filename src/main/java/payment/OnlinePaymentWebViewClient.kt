/*
 * Keeps the http and https pages of the payment form inside the WebView and hands every other
 * scheme to the system, then starts status polling on the activity. On an SSL error, it checks an
 * untrusted certificate against the given TrustManagerFactory and either proceeds or cancels.
 */
package payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.LogUtils
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import java.security.cert.CertificateException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Client of the bank's payment form. A link the WebView can't open (the bank app of a fast payment)
 * goes to the system, and from then on the payment status is asked from the server.
 */
class OnlinePaymentWebViewClient(
    val activity: OnlinePaymentActivity,
    val trustManagerFactory: TrustManagerFactory
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme == "http" || url.scheme == "https") {
            return false
        }
        // If no app takes the link, the failure is only logged; polling below starts either way.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
            LogUtils.error(e)
        }
        activity.startStatusPolling()
        // True tells the WebView not to load the link itself.
        return true
    }

    /**
     * A certificate the system doesn't trust is still accepted when the bundled certificate vouches
     * for it; any other SSL error cancels the load.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val certificate = error.certificate.x509Certificate
        val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
        // Only an untrusted issuer gets a second check; a missing certificate or trust manager,
        // any other primary error, or a host mismatch, expiry or not-yet-valid flag cancels at
        // once.
        if (certificate == null || trustManager == null || error.primaryError != SslError.SSL_UNTRUSTED ||
            error.hasError(SslError.SSL_IDMISMATCH) || error.hasError(SslError.SSL_EXPIRED) ||
            error.hasError(SslError.SSL_NOTYETVALID)
        ) {
            handler.cancel()
            return
        }
        try {
            // The chain is just the server certificate, with its key algorithm (for example RSA)
            // as the auth type; a CertificateException means the trust store rejects it.
            trustManager.checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm)
            handler.proceed()
        } catch (e: CertificateException) {
            LogUtils.error(e)
            handler.cancel()
        }
    }
}
