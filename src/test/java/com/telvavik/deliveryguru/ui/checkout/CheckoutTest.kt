/*
 * Robolectric tests that drive the checkout screen against the stub server. Each test logs in and
 * puts one dish in the cart through CheckoutPath, which gives back the checkout's
 * ActivityController. It then works one group of controls (payment, address, time, persons,
 * certificate, points) and presses continue. It builds CheckoutSuccessActivity from the intent the
 * checkout started and compares what the screen showed with the last order in
 * CheckoutPath.orders() or with the last POST to "orders" in StubServer.received(). Shown sums are
 * compared by keeping only their digits, so "740 ₽" becomes 740 and is checked against a server
 * string such as "740.00" within 0.001.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.cart.CartManager
import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import addresspicker.ServiceType
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Each test uses its own phone number. Tests that change the stub server's shared data put it
 * back, in a finally block where an assertion could fail before the restore.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : StandInServerTest() {
    // Job 18 (with 19, 22 and 23): logged in, a pizza under the zone's free-delivery sum in the cart, the cart's checkout:
    // cash with change chosen on the payment screen and a comment; the checkout's total ("Итого", the zone's delivery
    // in it) is what the stand-in's order comes to (the checkout blocked until its answer), the order-placed screen shows
    // its number and the history lists it.
    @Test
    fun aDeliveryOrderPaidInCashWithChangeReachesTheStandIn() {
        // The controller is kept as well as the activity because CheckoutPath.paymentMethods and
        // forResult take the controller.
        val screen = CheckoutPath.checkout("+996700100018", "Пицца Маргарита")
        val checkout = screen.get()
        // Waiting for the cart's dish to show means the checkout has loaded before its controls
        // are touched.
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        // It is assigned inside the payment-screen lambda, so it is declared as a var outside it.
        var change = ""
        CheckoutPath.paymentMethods(screen) { payment ->
            payment.findViewById<View>(R.id.cash_button).performClick()
            val options = payment.findViewById<ViewGroup>(R.id.change_for_options)
            // The last child of the change options is taken; the test never looks at its position
            // otherwise.
            val option = options.getChildAt(options.childCount - 1) as TextView
            change = option.text.toString().filter { it.isDigit() }
            option.performClick()
        }
        checkout.binding.commentEdit.setText("Позвонить у двери")
        println("Checkout shows: " + StartPath.textsShowing(checkout, listOf("Наличными курьеру", "150 ₽"), 5))
        // The total is read before continue, so it is the sum the user saw and not one redrawn
        // after the answer.
        val total = checkout.totalView.text.toString()
        assertEquals("Итого", checkout.binding.totalLayout.totalTitle.text.toString())
        checkout.binding.continueButton.performClick()
        // This is checked straight after the click, before the answer is handled, so the blocking
        // state is still on.
        assertTrue("blocked while sending", checkout.activityBlockingController.isBlocking)
        // Building the success screen from the checkout's next intent lets the answer be
        // processed, and only after that is the block checked as released.
        val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
        assertFalse("unblocked by the answer", checkout.activityBlockingController.isBlocking)
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: $order")
        assertEquals("Позвонить у двери", order["comment"])
        // The charge is the note chosen for change; for example, an option of 2000 must come back
        // as a charge of 2000.
        assertEquals(change.toInt(), (order["charge"] as Number).toInt())
        assertEquals("cash", (order["payment_method"] as Map<*, *>)["type"])
        assertEquals("150.00", order["delivery_price"])
        // For example, a total of "890 ₽" gives 890.0, which must equal total_sum "890.00" parsed
        // as a double.
        assertEquals(total.filter { it.isDigit() }.toDouble(), order["total_sum"].toString().toDouble(), 0.001)
        val shown = StartPath.textsShowing(success, listOf(order["number"].toString()))
        println("Order placed screen: $shown")
        assertTrue(shown.toString(), shown.any { it.contains(order["number"].toString()) })
        // The server took the cart: the app's cart is empty, and the menu's cart button shows no sum.
        assertEquals(0, ((App.instance.component() as AppComponent).cartManager.get() as CartManager).getItemCount())
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        StartPath.textsShowing(menu, listOf("Пицца Маргарита"))
        // The cart sum from StartPath.cartSum is only the failure message; GONE on the cart
        // button's price means no sum is shown.
        assertEquals(StartPath.cartSum(menu), View.GONE, menu.findViewById<View>(R.id.nav_cart).findViewById<View>(R.id.price).visibility)
        // StartPath.navigate gives the intent that the menu's "Заказы" entry starts, and
        // OrdersActivity is built from it.
        val history = Robolectric.buildActivity(OrdersActivity::class.java, StartPath.navigate(menu, "Заказы")).setup().get()
        // The history shows the number with the "№ " prefix, so the same text is searched for.
        val listed = StartPath.textsShowing(history, listOf("№ " + order["number"]))
        println("Orders: $listed")
        assertTrue(listed.toString(), listed.contains("№ " + order["number"]))
    }

    // Job 7: the checkout's address row opens the delivery address details; a tap on the address opens the picker for
    // delivery, and the street chosen there shows in the field. Entrance, intercom, floor and flat typed there come back
    // to the checkout's address, and the order is sent to that street.
    @Test
    fun theDeliveryAddressDetailsComeBackToTheCheckout() {
        val screen = CheckoutPath.checkout("+996700100007", "Пицца Маргарита")
        val checkout = screen.get()
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        // shippingContainer is an included layout, so the clickable row is the inner view of the
        // same name.
        checkout.binding.shippingContainer.shippingContainer.performClick()
        // The block works on the DeliveryAddressActivity that the address row opened from this
        // checkout.
        CheckoutPath.forResult(screen, DeliveryAddressActivity::class.java) { details ->
            StartPath.tap(details.binding.addressEdit)
            val opened = StartPath.nextScreen(details)!!
            // The picker is asked for in delivery mode through the PARAM_MODE extra.
            assertEquals(ServiceType.DELIVERY, opened.getSerializableExtra("PARAM_MODE"))
            val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, opened).setup().get()
            StartPath.textsShowing(picker, listOf("улица Киевская, 77"))
            // Moving the camera makes the picker show another address than its first one, which is
            // then confirmed.
            picker.setCameraPosition(42.8755, 74.589)
            StartPath.textsShowing(picker, listOf("проспект Чуй, 150"))
            StartPath.confirm(picker)
            // Robolectric does not pass results back on its own, so the picker's result code is
            // handed to the details screen here with no data intent.
            shadowOf(details).receiveResult(opened, shadowOf(picker).resultCode, null)
            println("Address field after the picker: ${details.binding.addressEdit.text}")
            // The field writes the street without the comma that the picker's label has.
            assertTrue(details.binding.addressEdit.text.toString().endsWith("проспект Чуй 150"))
            details.findViewById<EditText>(R.id.entrance).setText("3")
            details.findViewById<EditText>(R.id.intercom).setText("35К")
            details.findViewById<EditText>(R.id.floor).setText("7")
            details.findViewById<EditText>(R.id.apartment).setText("41")
            details.binding.button.performClick()
        }
        // The expected text comes from the order details saved in AppPreferences, so the checkout
        // must show that same string.
        val address = AppPreferences.orderDetails.address!!.getAddressString(checkout)
        val shown = StartPath.textsShowing(checkout, listOf(address))
        println("Checkout after the address details: $shown")
        assertTrue(shown.toString(), shown.contains(address))
        // All four typed values and the street must be part of one address string.
        assertTrue(address, listOf("проспект Чуй 150", "3", "35К", "7", "41").all { address.contains(it) })
        CheckoutPath.payInCash(screen)
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        // The order's shipping_method map holds delivery_address, and its street has no house
        // number.
        val shipping = CheckoutPath.orders().last()["shipping_method"] as Map<*, *>
        println("The stand-in holds: $shipping")
        assertEquals("проспект Чуй", (shipping["delivery_address"] as Map<*, *>)["street"])
    }

    // Job 18: the checkout's time row opens the time chooser (the maker's time picker: days, and the slots of the day);
    // the slot it shows is chosen: the time row shows it, and the stand-in's order holds it as the desired time.
    @Test
    fun anOrderAtAChosenTimeReachesTheStandIn() {
        val checkout = inCash("+996700100028")
        var label = ""
        // chooseTime gives back the chosen slot. The block sees the picker, and the label is read
        // from the list item at timePosition, the slot selected there.
        val slot = CheckoutPath.chooseTime(checkout) { picker ->
            label = StartPath.texts(picker.timeList.findViewHolderForAdapterPosition(picker.timePosition)!!.itemView).first()
            println("Time chooser: ${StartPath.texts(picker.timeList)}, chosen $label")
        }
        val shown = StartPath.textsShowing(checkout, listOf(label))
        println("Checkout shows: $shown")
        // The time row puts other text before the slot label, so endsWith is used.
        assertTrue(shown.toString(), shown.any { it.endsWith(label) })
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: desired_at=${order["desired_at"]}")
        // desired_at is in whole seconds; for example, a slot of 90_500 ms becomes 90 after
        // integer division.
        assertEquals(slot.millis / 1000, (order["desired_at"] as Number).toLong())
    }

    // Job 18: the persons counter shows its minus and plus; a tap on the plus makes it 2, and the stand-in's order
    // holds 2 persons.
    @Test
    fun twoPersonsReachTheStandIn() {
        val checkout = inCash("+996700100038")
        val persons = checkout.binding.peopleCountLayout.peopleCountButton
        // One tap is enough to reach 2, so the counter starts at 1.
        StartPath.tap(persons)
        // waitFor gives back whether the condition came true, so it can be asserted.
        assertTrue(StartPath.waitFor { persons.counter.text == "2" })
        println("Persons counter: ${persons.counter.text}")
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        assertEquals(2, (CheckoutPath.orders().last()["number_of_persons"] as Number).toInt())
    }

    // Job 18: a gift certificate's code typed on the checkout shows its apply button; applied, its balance (120 ₽ on the
    // stand-in) comes off the sum shown. A tap on its row asks to take it off: "Нет" keeps it, "Удалить" opens the field
    // for a code again with the full sum, and the stand-in's order holds no certificate.
    @Test
    fun aGiftCertificateLowersTheSumShownUntilTakenOff() {
        val checkout = inCash("+996700100068")
        // The full total is kept so it can be compared after the certificate is taken off.
        val full = checkout.totalView.text.toString()
        val certificate = checkout.binding.certificateLayout
        typeCertificate(checkout, "GIFT-500")
        assertTrue(certificate.certificateApplyButton.isShown)
        certificate.certificateApplyButton.performClick()
        // The certificate's 120 ₽ shows as its own "-120 ₽" line.
        val shown = StartPath.textsShowing(checkout, listOf("-120 ₽"))
        println("Checkout with the certificate: $shown")
        assertTrue(shown.toString(), shown.contains("-120 ₽"))
        // Each answer opens the removal dialog again through the row's right text, then taps the
        // named button in the latest dialog.
        fun answer(button: String) {
            certificate.certificateRightText.performClick()
            println("Dialog: ${StartPath.dialogTexts(listOf("Удалить сертификат из заказа?", "Нет", "Удалить"))}")
            assertTrue(StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, button))
        }
        answer("Нет")
        assertTrue(StartPath.textsShowing(checkout, listOf("-120 ₽")).contains("-120 ₽"))
        // While the certificate is applied, its code field stays disabled.
        assertTrue(!certificate.certificateEditText.isEnabled)
        answer("Удалить")
        // Both must hold together: the total is back to the full sum, and neither the discount
        // line nor the "Сертификат на" row is left.
        assertTrue(StartPath.waitFor { checkout.totalView.text.toString() == full && StartPath.texts(checkout.window.decorView).none { it == "-120 ₽" || it.startsWith("Сертификат на") } })
        println("Checkout without the certificate: ${StartPath.texts(checkout.window.decorView)}")
        assertTrue(certificate.certificateEditText.isEnabled)
        // Taking the certificate off also clears the code that was typed.
        assertEquals("", certificate.certificateEditText.text.toString())
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: certificate ${order["certificate_code"]}, total ${order["total_sum"]}")
        assertEquals(null, order["certificate_code"])
        // The sum sent is the full one, with no certificate taken off.
        assertEquals(full.filter { it.isDigit() }.toDouble(), order["total_sum"].toString().toDouble(), 0.001)
    }

    // Job 18: a certificate whose balance covers the order (GIFT-1000 on 740 ₽) leaves nothing to pay: the sum shown is
    // 0 ₽, and the order reaches the stand-in paid by the certificate, whatever payment method was picked.
    @Test
    fun aCertificateThatCoversTheOrderPaysForIt() {
        val checkout = inCash("+996700100078")
        val certificate = checkout.binding.certificateLayout
        typeCertificate(checkout, "GIFT-1000")
        certificate.certificateApplyButton.performClick()
        // "0 ₽" filtered to digits is "0", so the certificate covers the whole 740 ₽.
        assertTrue(StartPath.waitFor { checkout.totalView.text.toString().filter { it.isDigit() } == "0" })
        println("Checkout with the certificate: ${StartPath.texts(checkout.window.decorView)}")
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: payment ${order["payment_method"]}, certificate ${order["certificate_code"]}, total ${order["total_sum"]}")
        assertEquals("certificate", (order["payment_method"] as Map<*, *>)["type"])
        assertEquals("GIFT-1000", order["certificate_code"])
        // total_sum comes back as the string "0.00", so it is compared as text.
        assertEquals("0.00", order["total_sum"])
    }

    // Job 18: ticking "spend points" takes the client's points off the sum shown; the app sends that sum and the
    // points, and the stand-in's order comes to its own sum less those points.
    @Test
    fun spendingBonusPointsLowersTheSumShownAndSent() {
        val screen = CheckoutPath.checkout("+996700100048", "Пицца Маргарита")
        val checkout = screen.get()
        // "Списать баллы" must show before the box is ticked, or the click would miss the loaded
        // bonus layout.
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита", "Списать баллы"))
        CheckoutPath.payInCash(screen)
        val before = checkout.totalView.text.toString()
        checkout.binding.bonusLayout.checkBonus.performClick()
        StartPath.waitFor { checkout.totalView.text.toString() != before }
        val after = checkout.totalView.text.toString()
        println("Sum shown: $before; points spent: ${checkout.binding.totalLayout.bonusSpent.text}; sum shown then: $after")
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        // The request the app sent is read, not the stored order, so the app's sum is checked
        // apart from the server's own count.
        val sent = StubServer.received().last { it.method == "POST" && it.path == "orders" }.json()
        val spent = ((sent["bonus_points"] as Map<*, *>)["points_used"] as Number).toInt()
        val order = CheckoutPath.orders().last()
        println("Sent: total_sum=${sent["total_sum"]}, bonus_points=${sent["bonus_points"]}; the stand-in holds total_sum=${order["total_sum"]}")
        assertTrue(spent > 0)
        // For example, a sum shown of 890 with 150 points spent must then show 740.
        assertEquals(before.filter { it.isDigit() }.toInt() - spent, after.filter { it.isDigit() }.toInt())
        assertEquals(after.filter { it.isDigit() }.toDouble(), sent["total_sum"].toString().toDouble(), 0.001)
        // The server's own sum is total_items plus delivery_price less total_discount; with 740 +
        // 150 − 0 = 890, spending 150 points leaves 740.
        val own = listOf("total_items", "delivery_price").sumOf { order[it].toString().toDouble() } - order["total_discount"].toString().toDouble()
        assertEquals(own - spent, order["total_sum"].toString().toDouble(), 0.001)
    }

    // Job 18's error path: a Кола alone (120 ₽) is under the 400 ₽ that delivery takes; cash, "Оплата": the stand-in
    // refuses the order, and the checkout stays open with the refusal's message and its OK; the stand-in holds no order.
    @Test
    fun anOrderUnderTheDeliveryMinimumShowsTheRefusal() {
        val screen = CheckoutPath.checkout("+996700100088", "Кола")
        val checkout = screen.get()
        StartPath.textsShowing(checkout, listOf("Кола"))
        CheckoutPath.payInCash(screen)
        // The number of orders held before the click shows that the refusal adds none.
        val held = CheckoutPath.orders().size
        // The button reads "Оплата" once cash is set, and only then is it pressed.
        assertTrue(StartPath.waitFor { checkout.binding.continueButton.text.toString() == "Оплата" })
        checkout.binding.continueButton.performClick()
        val dialog = StartPath.dialogTexts(listOf("Минимальная сумма заказа 400.00", "ОК"))
        println("Dialog: $dialog")
        assertTrue(dialog.toString(), dialog.containsAll(listOf("Минимальная сумма заказа 400.00", "ОК")))
        assertEquals(held, CheckoutPath.orders().size)
        // The checkout is neither closing nor starting another screen, so the user stays on it.
        assertTrue(!checkout.isFinishing && shadowOf(checkout).nextStartedActivity == null)
    }

    // Job 18's error path with a time: the chosen slot is no longer taken when "Оплата" is tapped (the stand-in's
    // delivery stops taking orders ahead): the refusal's message shows, and the cart stays for another time.
    @Test
    fun aTimeNoLongerTakenShowsTheRefusalAndKeepsTheCart() {
        val checkout = inCash("+996700100098")
        CheckoutPath.chooseTime(checkout)
        assertTrue(StartPath.waitFor { checkout.binding.continueButton.text.toString() == "Оплата" })
        // These are the stub's own mutable maps, so turning off order_on_time in place changes
        // what the server answers on the next request.
        val onTime = (StubServer.data().regions["regions"] as List<Map<String, Any>>)
            .flatMap { it["shipping_methods"] as List<Map<String, Any>> }.mapNotNull { it["order_on_time"] as MutableMap<String, Any>? }
        onTime.forEach { it["enabled"] = false }
        // The finally block turns ordering ahead on again even when the dialog assertion fails.
        try {
            checkout.binding.continueButton.performClick()
            val dialog = StartPath.dialogTexts(listOf("На это время заказ не принять, выберите другое"))
            assertTrue(dialog.toString(), dialog.contains("На это время заказ не принять, выберите другое"))
        } finally {
            onTime.forEach { it["enabled"] = true }
        }
        // The refused order leaves the cart's single item in place.
        assertEquals(1, ((App.instance.component() as AppComponent).cartManager.get() as CartManager).getItemCount())
    }

    // Job 18's error path with points: 150 points ticked on a Маргарита, the balance cut to 6 before "Оплата" (as if
    // spent elsewhere): the stand-in refuses with the recounted points, the checkout offers them ("-6", 734 ₽), and
    // "Оплата" again places the order with 6 points; the recount ends with that order.
    @Test
    fun aPointsBalanceChangedElsewhereIsRecountedAfterTheRefusal() {
        val checkout = inCash("+996700100049")
        StartPath.textsShowing(checkout, listOf("Списать баллы"))
        val before = checkout.totalView.text.toString()
        checkout.binding.bonusLayout.checkBonus.performClick()
        StartPath.waitFor { checkout.totalView.text.toString() != before }
        // The customer's balance is cut after the box is ticked, so the app sends more points than
        // the server now allows.
        StubServer.data().customer("+996700100049")["points"] = 6L
        checkout.binding.continueButton.performClick()
        StartPath.dialogTexts(listOf("Продолжить оформление"))
        // The refusal's "Продолжить оформление" button starts the recount.
        StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, "Продолжить оформление")
        // For example, the Маргарита's 740 ₽ less the 6 points left gives the 734 ₽ asserted
        // below.
        StartPath.waitFor { checkout.binding.totalLayout.bonusSpent.text.toString() == "-6" && checkout.totalView.text.toString() == "734 ₽" }
        println("Recounted: spent ${checkout.binding.totalLayout.bonusSpent.text}, sum ${checkout.totalView.text}")
        assertEquals("-6", checkout.binding.totalLayout.bonusSpent.text.toString())
        assertEquals("734 ₽", checkout.totalView.text.toString())
        checkout.binding.continueButton.performClick()
        // This time the order goes through, so the checkout's next screen is the success screen.
        assertEquals(CheckoutSuccessActivity::class.java.name, StartPath.nextScreen(checkout)?.component?.className)
        val sent = StubServer.received().last { it.method == "POST" && it.path == "orders" }.json()
        assertEquals(6, ((sent["bonus_points"] as Map<*, *>)["points_used"] as Number).toInt())
        // Once the order is placed, the recounted points kept in AppPreferences are cleared.
        assertNull(AppPreferences.externalBonusPoints)
    }

    /** The checkout of a Маргарита, logged in as [phone], cash chosen on its payment screen. */
    private fun inCash(phone: String): CheckoutActivity {
        val screen = CheckoutPath.checkout(phone, "Пицца Маргарита")
        // It waits for the dish to show before the payment screen is opened, so the checkout has
        // loaded.
        StartPath.textsShowing(screen.get(), listOf("Пицца Маргарита"))
        CheckoutPath.payInCash(screen)
        return screen.get()
    }

    /** A certificate's code typed into the checkout's certificate field. */
    private fun typeCertificate(checkout: CheckoutActivity, code: String) {
        // The field takes focus before the code is set, as it would when typed into.
        checkout.binding.certificateLayout.certificateEditText.requestFocus()
        checkout.binding.certificateLayout.certificateEditText.setText(code)
    }
}
