/*
 * Shows an online payment page in a WebView and then asks the server for the order's payment
 * status. On create it builds a trust manager from a bundled certificate and gives it to the
 * WebView client. Unless the isCheckingStatus flag is already set, it then asks the presenter for
 * payment info, and the returned form URL is loaded into the WebView. Once startStatusPolling has
 * run the flag stays true, so each later resume requests the status again. A SUCCESS status
 * finishes with RESULT_OK and opens the checkout success screen, while any other status or a
 * status error shows a dialog offering retry or leaving.
 */
package com.telvavik.deliveryguru.ui.onlinepayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.ApiError
import app.network.ApiErrorCode
import app.cart.list.GeneratedActivityBase
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import app.dialog.AnimatedDialog
import app.logging.LogUtils
import payment.OnlinePaymentChromeClient
import onlinepayment.OnlinePaymentPresenter
import payment.OnlinePaymentWebViewClient
import state.SavedBundleHolder as RestaurantCardListener
import state.CartViewListener
import state.PropertyHolder
import state.PropertyDelegate as StateProperty
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory

class OnlinePaymentActivity : GeneratedActivityBase(4), RestaurantCardListener, CartViewListener {
    /**
     * Holds the saved-state bundle. It is restored in onCreate, returned by getSavedBundle and
     * merged into the outgoing state in onSaveInstanceState.
     */
    private val propertyHolder = PropertyHolder()

    /**
     * Must be assigned before onCreate reaches its last step, which calls it when isCheckingStatus
     * is false; reading it earlier throws.
     */
    lateinit var presenter: OnlinePaymentPresenter

    /**
     * Read from the current intent on each access, so an id written into the intent by
     * onOrderReceived is seen by later reads.
     */
    val orderId: Long
        get() {
            val args = intent.extras
            // Missing extras, or a null result from the lookup below, throw IllegalStateException
            // instead of yielding an id.
            if (args == null) {
                throw IllegalStateException()
            } else return com.bumptech.glide.d_2.A(args, "PARAM_ORDER_ID") ?: throw IllegalStateException()
        }

    override fun getTitleResId(): Int = R.string.dg_payment_title

    override fun getSavedBundle(): Bundle {
        return propertyHolder.bundle
    }

    /* -----------------------------------------------------------------------------
     *
     * Core functions:
     *
     * ----------------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the holder from the saved bundle, which is null on a first launch.
        propertyHolder.restore(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_online_payment, null, false) as FrameLayout
        setContentView(rootView)

        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
            it.setNavigationIcon(R.drawable.ic_arrow_back_24)
        }
        findViewById<AppCompatImageView>(R.id.backImageButton).setOnClickListener { finish() }

        findViewById<TextView>(R.id.descriptionView).apply {
            val res = resources
            // onlinePaymentMaxTime is both the plural selector and the formatted number. For example, 5
            // picks the "many" form and prints 5.
            val message = res.getQuantityString(
                R.plurals.dg_sbp_text__pluralTime_time,
                AppPreferences.onlinePaymentMaxTime,
                AppPreferences.onlinePaymentMaxTime
            )
            text = getString(R.string.dg_sbp_text, message)
            // The description is shown only when the payment type extra is exactly "sbp"; a
            // missing extra hides it.
            visibility = if (intent.extras?.getString("PARAM_PAYMENT_TYPE") == "sbp") View.VISIBLE else View.GONE
        }

        findViewById<AppCompatButton>(R.id.okButton).setOnClickListener { finish() }

        // Trust manager built from the bundled certificate, handed to the payment page's WebView client
        val certificateText = resources.openRawResource(R.raw.card_certificate)
            .bufferedReader().use {
                // Lines are joined without separators, so the PEM marker lines end up attached to
                // the Base64 body; the replace calls below remove those markers.
                var result = ""
                var nextLine: String? = it.readLine()
                while (nextLine != null) {
                    result += nextLine
                    nextLine = it.readLine()
                }
                result
            }
            .replace("\\s+", "")
            .replace("\n", "")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")
        // NO_WRAP decoding of the remaining text gives the bytes that the X.509 factory parses,
        // and malformed content throws here, which ends onCreate.
        val bytes = Base64.decode(certificateText, Base64.NO_WRAP)
        val certificate = ByteArrayInputStream(bytes).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType).apply {
            // load(null, null) creates an empty in-memory store, and this must happen before
            // setCertificateEntry or KeyStore throws.
            load(null, null)
            setCertificateEntry("ca", certificate)
        }
        val algorithm = TrustManagerFactory.getDefaultAlgorithm()
        // Initialized with a store that holds only the bundled certificate, so that certificate is
        // the only trust anchor of this factory's trust managers.
        val trustManagerFactory = TrustManagerFactory.getInstance(algorithm)
            .apply { init(keyStore) }
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = OnlinePaymentWebViewClient(this@OnlinePaymentActivity, trustManagerFactory)
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            webChromeClient = OnlinePaymentChromeClient(this@OnlinePaymentActivity)
            settings.displayZoomControls = false
        }

        if (!isCheckingStatus) {
            presenter.loadPaymentInfo(orderId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts on every resume while the flag is set. On a fresh create with the flag
        // already true, it starts only from here.
        if (isCheckingStatus) {
            startStatusPolling()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(propertyHolder.bundle)
    }

    /* -----------------------------------------------------------------------------
     *
     * Uploading order info functions:
     *
     * ----------------------------------------------------------------------------- */

    override fun onPaymentInfoReceived(response: CardPaymentInfoResponse) {
        // A null or empty form URL is only reported, so the WebView stays empty and the user is
        // not told.
        if (response.formUrl.isNullOrEmpty()) {
            LogUtils.report("form_url is empty")
        } else findViewById<WebView>(R.id.webView).loadUrl(response.formUrl)
    }

    override fun onError(e: Throwable) {
        // A CLOSED error is shown with a back-to-menu label whose action finishes this screen.
        // Every other error goes to the single-argument showError.
        if (e is ApiError && e.code === ApiErrorCode.CLOSED) {
            errorsController.showError(e, getString(R.string.back_to_menu), false) { finish() }
            return
        }
        errorsController.showError(e)
    }

    /* -----------------------------------------------------------------------------
     *
     * Checking order payment status functions:
     *
     * ----------------------------------------------------------------------------- */

    var isCheckingStatus: Boolean by StateProperty(false)

    override fun onPaymentStatusError(e: Throwable) {
        AnimatedDialog(this).also {
            it.dismissOnBack = false
            it.title = getString(R.string.sbp_dialog_error_title)
            it.setMessage(R.string.sbp_dialog_error_message)
            // Retry goes back through startStatusPolling, so the progress container is shown again
            // and a new status request is made.
            it.setPositiveButton(R.string.sbp_dialog_error_retry) { startStatusPolling() }
            it.linkText = getString(R.string.sbp_dialog_error_later)
            it.negativeAction = { finish() }
        }.show(this)
    }

    override fun onPaymentStatusReceived(response: PaymentStatusResponse) {
        if (response.status == PaymentStatusResponse.Status.SUCCESS) {
            // The result is set before finish so the caller receives RESULT_OK. finish only takes
            // effect after this method returns, so the success screen still starts.
            setResult(Activity.RESULT_OK)
            finish()
            val orderId = orderId
            // getLong returns 0 for a missing key, and missing extras give 0 through the elvis, so
            // the success screen always gets a value.
            val deliveryTime = intent.extras?.getLong("PARAM_DELIVERY_TIME") ?: 0L
            startActivity(
                Intent(this, CheckoutSuccessActivity::class.java)
                    .putExtra("PARAM_ORDER_ID", orderId)
                    .putExtra("PARAM_DELIVERY_TIME", deliveryTime)
            )
        } else {
            // Any status other than SUCCESS shows the same retry dialog as a status error, but
            // dismissOnBack is not set here.
            AnimatedDialog(this).also {
                it.title = getString(R.string.sbp_dialog_error_title)
                it.setMessage(R.string.sbp_dialog_error_message)
                it.setPositiveButton(R.string.sbp_dialog_error_retry) { startStatusPolling() }
                it.linkText = getString(R.string.sbp_dialog_error_later)
                it.negativeAction = { finish() }
            }.show(this)
        }
    }

    fun startStatusPolling() {
        LogUtils.log("checking payment status")
        // Set before the request so that later resumes keep polling. Nothing in this class sets it
        // back to false.
        isCheckingStatus = true
        val binding = findViewById<ConstraintLayout>(R.id.progressContainer)
        binding.visibility = View.VISIBLE
        presenter.checkPaymentStatus(orderId)
    }

    companion object;

    override fun onOrderReceived(order: Order) {
        // putExtra returns the same intent now carrying order.id, so the orderId getter returns
        // the new id for this request and later ones.
        intent = intent.putExtra("PARAM_ORDER_ID", order.id)
        presenter.loadPaymentInfo(orderId)
    }
}
