package payment

import android.webkit.WebChromeClient
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity

/**
 * Lets the bank's page show its JavaScript alerts and confirmations (3-D Secure steps), which a
 * WebView without a chrome client drops.
 */
class OnlinePaymentChromeClient(val activity: OnlinePaymentActivity) : WebChromeClient()
