package com.telvavik.deliveryguru.ui.checkout

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.checkout.payment.EmailDialogFragment
import com.google.android.gms.wallet.Wallet
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PaymentTest : StandInServerTest() {
    // Job 19: the online card chosen with no e-mail in the profile opens the e-mail dialog; an empty or malformed address
    // leaves its button off, a good one reaches the stand-in's profile and closes the dialog.
    @Test
    fun theEmailDialogRefusesAnEmptyOrMalformedAddressAndKeepsAGoodOne() {
        val dialog = emailDialog("+996700100019").second
        val binding = dialog.binding!!
        for (input in listOf("", "guest@mail", "guest mail.kg")) {
            binding.emailView.setText(input)
            println("E-mail \"$input\": confirm enabled ${binding.confirmButton.isEnabled}")
            assertFalse(input, binding.confirmButton.isEnabled)
        }
        binding.emailView.setText("guest19@mail.kg")
        binding.confirmButton.performClick()
        assertTrue(StartPath.waitFor { StartPath.stub("GET", "profile").contains("guest19@mail.kg") && dialog.binding == null })
        println("E-mail \"guest19@mail.kg\": saved to the stand-in's profile, dialog closed")
    }

    // Job 19: the e-mail dialog closed with back is gone from the screen, not only hidden.
    @Test
    fun theEmailDialogClosedWithBackLeavesTheScreen() {
        val (payment, dialog) = emailDialog("+996700100219")
        dialog.requireDialog().cancel()
        assertTrue(StartPath.waitFor { payment.supportFragmentManager.fragments.none { it is EmailDialogFragment } })
    }

    // Job 20: Google Pay isn't offered while the wallet is unavailable; made available by the test, it is chosen,
    // the order placed, and its token reaches the stand-in, which marks the order paid.
    @Test
    fun googlePayIsOfferedOnlyWhenAvailableAndItsTokenReachesTheStandIn() {
        val screen = CheckoutPath.checkout("+996700100020", "Пицца Маргарита")
        val checkout = screen.get()
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        CheckoutPath.paymentMethods(screen) { payment ->
            assertFalse("Google Pay offered while unavailable", payment.findViewById<View>(R.id.google_pay_button).isShown)
        }
        Wallet.setTestToken("stand-in-google-pay-token")
        try {
            CheckoutPath.paymentMethods(screen) { payment ->
                payment.findViewById<View>(R.id.google_pay_button).performClick()
            }
            checkout.binding.continueButton.performClick()
            val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
            val order = CheckoutPath.orders().last()
            val token = Base64.encodeToString("stand-in-google-pay-token".toByteArray(), Base64.NO_WRAP)
            assertTrue(StubServer.received().any { it.path == "orders/${order["id"]}/google_pay" && it.body.contains(token) })
            assertEquals(true, order["paid"])
            println("Order placed screen: " + StartPath.textsShowing(success, listOf(order["number"].toString()), 3))
        } finally {
            Wallet.setTestToken(null)
        }
    }

    // Job 21: an online card payment (the e-mail it needs saved in the profile) opens the stand-in's payment page; once the
    // stand-in's bank endpoint is called, the status poll shows the order placed.
    @Test
    fun anOnlineCardPaymentOpensThePageAndThePollShowsTheOrderPlaced() {
        val screen = checkoutWithEmail("+996700100021")
        CheckoutPath.paymentMethods(screen) { payment ->
            payment.findViewById<View>(R.id.online_card_button).performClick()
        }
        screen.get().binding.continueButton.performClick()
        paidOnThePage(screen.get())
    }

    // Jobs 19 and 21: SBP chosen with no binding shows the remember box and both links, the licence link opens the stand-in's
    // page; the order goes on to the payment page in its SBP form and, paid in the stand-in's bank, to the order placed.
    // A next order with the saved binding "СБП, Т-Банк" chosen reaches the stand-in with that binding.
    @Test
    fun sbpPaysOnThePageOrWithItsSavedBinding() {
        val screen = checkoutWithEmail("+996700100039")
        val checkout = screen.get()
        CheckoutPath.paymentMethods(screen) { payment -> payment.findViewById<View>(R.id.sbp_button).performClick() }
        val offered = listOf("Запомнить счёт для оплаты через СБП", "Лицензионное соглашение СБП", "Политика конфиденциальности")
        val shown = StartPath.textsShowing(checkout, offered)
        println("Checkout with SBP: $shown")
        assertTrue(shown.toString(), shown.containsAll(offered))
        StartPath.clickable(checkout.window.decorView, "Лицензионное соглашение СБП").performClick()
        val licence = Robolectric.buildActivity(WebViewActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
        val served = URL(shadowOf(licence.findViewById<WebView>(R.id.web)).lastLoadedUrl).readText()
        assertTrue(served, served.contains("<title>Лицензионное соглашение СБП</title>"))
        checkout.binding.continueButton.performClick()
        paidOnThePage(checkout) { page ->
            val form = page.findViewById<TextView>(R.id.descriptionView)
            println("Payment page's SBP form: ${form.text}")
            assertEquals("Подтвердите оплату в приложении банка в течение 10 минут", form.text.toString())
            assertEquals(View.VISIBLE, form.visibility)
        }

        val next = checkoutWithEmail("+996700100039", Intent(checkout, MenuActivity::class.java))
        CheckoutPath.paymentMethods(next) { payment ->
            payment.findViewById<View>(R.id.sbp_button).performClick()
            StartPath.clickable(payment.window.decorView, "СБП, Т-Банк").performClick()
        }
        next.get().binding.continueButton.performClick()
        assertTrue(StartPath.nextScreen(next.get(), OnlinePaymentActivity::class.java) != null)
        val method = CheckoutPath.orders().last()["payment_method"] as Map<*, *>
        println("Stand-in's order with the binding: payment_method $method")
        assertEquals("sbp", method["type"])
        assertEquals(mapOf("id" to "sbp-1", "label" to "СБП, Т-Банк"), method["card"])
    }

    // Job 19: with saved cards, "Картой онлайн" and then a card's row save the card and close the payment screen; the order
    // reaches the stand-in with that card and goes on to the payment page; cash chosen afterwards takes the card off.
    @Test
    fun aSavedCardChosenGoesWithTheOrderUntilCashIsChosen() {
        val screen = checkoutWithEmail("+996700100035")
        val checkout = screen.get()
        val payment = CheckoutPath.paymentMethods(screen) { payment ->
            payment.findViewById<View>(R.id.online_card_button).performClick()
            StartPath.clickable(payment.window.decorView, "Visa •••• 4242").performClick()
        }
        assertTrue("payment screen left open", payment.isFinishing)
        val card = StartPath.textsShowing(checkout, listOf("Visa •••• 4242"))
        assertTrue(card.toString(), "Visa •••• 4242" in card)
        checkout.binding.continueButton.performClick()
        val page = StartPath.nextScreen(checkout)!!
        val order = CheckoutPath.orders().last()
        val method = order["payment_method"] as Map<*, *>
        println("Stand-in's order ${order["number"]}: payment_method $method")
        assertEquals("online_card", method["type"])
        assertEquals(mapOf("id" to "card-4242", "label" to "Visa •••• 4242"), method["card"])
        assertEquals(OnlinePaymentActivity::class.java.name, page.component?.className)
        assertEquals(order["id"], page.getLongExtra("PARAM_ORDER_ID", 0))
        // The order took the cart: cash is chosen with no change to offer.
        CheckoutPath.paymentMethods(screen) { it.findViewById<View>(R.id.cash_button).performClick() }
        assertEquals(null, AppPreferences.orderDetails.card)
        val shown = StartPath.textsShowing(checkout, listOf("Наличными курьеру"))
        assertTrue(shown.toString(), "Наличными курьеру" in shown && "Visa •••• 4242" !in shown)
    }

    /** The checkout of a Маргарита as [phone] from [start], the e-mail that online payments need saved in the profile. */
    // The payment methods of a checkout whose profile has no e-mail, with the e-mail dialog the online card opened.
    private fun emailDialog(phone: String): Pair<PaymentMethodActivity, EmailDialogFragment> {
        val checkout = CheckoutPath.checkout(phone, "Пицца Маргарита").get()
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        checkout.binding.paymentMethodLayout.paymentMethodButton.performClick()
        val payment = Robolectric.buildActivity(PaymentMethodActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
        StartPath.textsShowing(payment, listOf("Картой онлайн"), 5)
        payment.findViewById<View>(R.id.online_card_button).performClick()
        var dialog: EmailDialogFragment? = null
        assertTrue(StartPath.waitFor { dialog = payment.supportFragmentManager.fragments.filterIsInstance<EmailDialogFragment>().firstOrNull(); dialog?.binding != null })
        return payment to dialog!!
    }

    private fun checkoutWithEmail(phone: String, start: Intent? = StartPath.confirm(StartPath.picker())): ActivityController<CheckoutActivity> {
        val screen = CheckoutPath.checkout(phone, "Пицца Маргарита", start)
        StartPath.textsShowing(screen.get(), listOf("Пицца Маргарита"))
        CheckoutPath.saveEmail("guest@mail.kg")
        return screen
    }

    /**
     * The payment page that [checkout] opens for the order just placed, [look] given it, paid in the stand-in's bank; the status
     * poll then shows the order placed.
     */
    private fun paidOnThePage(checkout: CheckoutActivity, look: (OnlinePaymentActivity) -> Unit = {}) {
        val page = Robolectric.buildActivity(OnlinePaymentActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        val order = CheckoutPath.orders().last()
        StartPath.waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(StubServer.start() + "stub/payment/" + order["id"], shadowOf(webView).lastLoadedUrl)
        look(page)
        val bank = URL(StubServer.start() + "stub/payment/" + order["id"] + "/confirm?status=success").openConnection() as HttpURLConnection
        bank.requestMethod = "POST"
        // The page is paid in the user's own session, the one the app's web view opened it in.
        bank.setRequestProperty("Authorization", "Bearer " + AppPreferences.authToken)
        assertEquals(200, bank.responseCode)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link("bankapp://paid"))
        var next = StartPath.nextScreen(page)
        while (next != null && next.component?.className != CheckoutSuccessActivity::class.java.name) {
            next = StartPath.nextScreen(page)
        }
        val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, next).setup().get()
        val shown = StartPath.textsShowing(success, listOf(order["number"].toString()), 3)
        println("Order placed screen: $shown")
        assertTrue(shown.toString(), shown.any { it.contains(order["number"].toString()) })
    }

    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
