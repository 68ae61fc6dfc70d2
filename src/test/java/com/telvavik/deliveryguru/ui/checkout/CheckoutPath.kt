package com.telvavik.deliveryguru.ui.checkout

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.cart.CartManager
import app.checkout3.CartStateSource
import app.checkout3.CartValidator
import app.data.TelegramAuthRepository
import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.data.api.models.SaveProfileRequest
import com.telvavik.deliveryguru.data.database.AppDatabase
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import ru.deliveryguru.timepicker.TimePickerView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The way to the checkout: the start path to the menu, the app's own login and cart, the cart's checkout. */
object CheckoutPath {
    /**
     * A getter, so each use reads the app instance current for the running test.
     */
    private val component get() = App.instance.component() as AppComponent

    /**
     * From the launcher to the menu, logged in as [phone], [dish] in the cart, the cart validated by the app's
     * validator (as the cart's checkout button has it done), then the checkout from the intent the cart builds for it.
     */
    fun checkout(phone: String, dish: String, start: Intent? = StartPath.confirm(StartPath.picker())): ActivityController<CheckoutActivity> {
        // The default start is computed anew on each call, so every checkout goes through a fresh
        // picker.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, start).setup().get()
        StartPath.textsShowing(menu, listOf(dish))
        StartPath.logIn(phone)
        // The SMS code screen loads the region's settings (the client's points) once the code is confirmed.
        wait(CartStateSource(component.api.get(), 0).cartState.toSingleDefault(Unit))
        val database = component.databaseProvider.get() as AppDatabase
        // Runs on the io scheduler and blocks for the answer; first throws if no stored menu item
        // bears the dish's name.
        val item = Single.fromCallable { database.menuItemDao().getAllItems().first { it.name == dish } }.subscribeOn(Schedulers.io()).blockingGet()
        val cartManager = component.cartManager.get() as CartManager
        cartManager.add(item)
        val validator = CartValidator(component.api.get(), AppComponent.createSyncManager(component), cartManager,
            component.menuRepository.get(), component.moshi(), component.createLocationService(), component.paymentBindingRemover.get())
        // firstOrError turns the validation's first emission into a Single; an empty stream fails
        // instead of hanging.
        wait(validator.validateCart(emptyList(), true).subscribeOn(Schedulers.io()).firstOrError())
        // The checkout's intent is built on the menu, the screen the cart would start it from.
        return Robolectric.buildActivity(CheckoutActivity::class.java, Intent(menu, CheckoutActivity::class.java)).setup()
    }

    /** The start path's picker switched to pickup by its own toggle, restaurant [id]'s pin tapped and chosen: the menu's intent. */
    fun pickup(id: Long): Intent? {
        val picker = StartPath.picker()
        picker.binding.pickupButton.performClick()
        // Waits until the map is ready and holds restaurant id's marker.
        StartPath.waitFor(15) { picker.mapReady?.markers?.containsKey(id) == true }
        val markers = picker.mapReady!!
        // Every registered click listener gets the marker, as a tap on the pin would reach them.
        markers.annotationManager.clickListeners.forEach { it.onAnnotationClick(markers.markers[id]!!) }
        // Waits until the card shows that restaurant and its accept button is enabled.
        StartPath.waitFor(15) { picker.restaurantCard.pickupPoint.id == id && picker.binding.acceptRestaurantButton.isEnabled }
        picker.binding.acceptRestaurantButton.performClick()
        return StartPath.nextScreen(picker)
    }

    /** Waits up to 15 s, the main looper running, for [single] to answer or fail. */
    private fun wait(single: Single<*>) {
        var done: Any? = null
        single.subscribe({ done = it }, { done = it })
        val until = System.currentTimeMillis() + 15000
        // Either a value or an error ends the loop; after 15 s it returns without failing, leaving
        // later checks to catch the gap.
        while (done == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            // Idling the main looper on each pass lets main-thread observers of the Single run.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Cash chosen on the payment screen that the checkout's payment row opens, with its first change option. */
    fun payInCash(screen: ActivityController<CheckoutActivity>) {
        paymentMethods(screen) { payment ->
            payment.findViewById<View>(R.id.cash_button).performClick()
            // The first entry of the change options.
            payment.findViewById<ViewGroup>(R.id.change_for_options).getChildAt(0).performClick()
        }
    }

    /** The payment screen that the checkout's payment row opens, once it lists its methods; [input] given there. */
    fun paymentMethods(screen: ActivityController<CheckoutActivity>, input: (PaymentMethodActivity) -> Unit): PaymentMethodActivity {
        screen.get().binding.paymentMethodLayout.paymentMethodButton.performClick()
        return forResult(screen, PaymentMethodActivity::class.java) { payment ->
            StartPath.textsShowing(payment, listOf("Наличными курьеру"), 5)
            input(payment)
        }
    }

    /** The slot that the time chooser, opened from the checkout's time row, shows and is chosen; [look] sees the chooser first. */
    fun chooseTime(checkout: CheckoutActivity, look: (TimePickerView) -> Unit = {}): DateTime {
        var chooser = openChooser(checkout)
        // A slot due within a minute can pass before the order is sent: the chooser is closed until it has, then opened again.
        // The app's clock comes from the server's Date header in whole seconds: it lags up to a second, and can step back as
        // much with the next answer, so it is waited for past that.
        val due = (chooser.getChildAt(0) as TimePickerView).getSelectedTime().millis
        // For example, a slot 40 s away is under the minute, so it is waited out and the chooser
        // reopened at a later slot.
        if (due - System.currentTimeMillis() < 60000) {
            (checkout.supportFragmentManager.findFragmentByTag("timeChooseDialog") as DialogFragment).dismissNow()
            // Server time must pass the slot by 2 s, covering the clock's whole-second lag and a
            // possible step back; the wait lasts up to 90 s.
            StartPath.waitFor(90) { AppUtils.getServerTimeMillis() > due + 2000 }
            chooser = openChooser(checkout)
        }
        val picker = chooser.getChildAt(0) as TimePickerView
        val slot = picker.getSelectedTime()
        look(picker)
        // The chooser's second child is its confirm button, already shown enabled by openChooser.
        chooser.getChildAt(1).performClick()
        return slot
    }

    private fun openChooser(checkout: CheckoutActivity): ViewGroup {
        checkout.binding.timeLayout.timeContainer.performClick()
        var chooser: ViewGroup? = null
        // Waits until the dialog's view exists and its second child is enabled, meaning the slots
        // have loaded.
        assertTrue(StartPath.waitFor { chooser = checkout.supportFragmentManager.findFragmentByTag("timeChooseDialog")?.view as ViewGroup?; chooser?.getChildAt(1)?.isEnabled == true })
        return chooser!!
    }

    /** Runs the screen that [from] starts for a result, [input] given there, and returns to [from] with its result. */
    fun <T : Activity> forResult(from: ActivityController<out Activity>, screen: Class<T>, input: (T) -> Unit): T {
        val intent: Intent = StartPath.nextScreen(from.get())!!
        // The caller is paused before the new screen is built, as the system does when another
        // screen comes on top.
        from.pause()
        val opened = Robolectric.buildActivity(screen, intent).setup().get()
        input(opened)
        StartPath.nextScreen(opened, 2)
        // The opened screen's result code and intent are delivered to the caller by hand, since
        // Robolectric does not carry results between screens.
        shadowOf(from.get()).receiveResult(intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
        from.resume()
        return opened
    }

    /** Saves the profile's e-mail through the app's API, as the e-mail dialog has it saved. */
    fun saveEmail(email: String) {
        component.api.get().saveProfile(SaveProfileRequest(email = email)).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The orders the stand-in holds, newest last. */
    fun orders(): List<Map<String, Any?>> =
        StubServer.data().orders.values.map { @Suppress("UNCHECKED_CAST") (it as Map<String, Any?>) }
}
