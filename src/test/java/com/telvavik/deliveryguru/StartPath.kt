package com.telvavik.deliveryguru

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.data.TelegramAuthRepository
import app.di.AppComponent
import com.telvavik.deliveryguru.utils.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The tests' way through the program: from the launcher intent, one started screen after another. */
object StartPath {
    fun launch(): SplashActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /** The next screen that [from] starts, waiting up to [seconds] while the main looper runs. */
    fun nextScreen(from: Activity, seconds: Int = 15): Intent? {
        val until = System.currentTimeMillis() + seconds * 1000L
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(from).nextStartedActivity
        }
        return next
    }

    /** The picker that a first run opens, with its address shown (the permission request passed by). */
    fun picker(): AddressPickerActivity {
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, nextScreen(launch())).setup().get()
        nextScreen(picker, 3)
        return picker
    }

    /** Confirms the shown address: the first tap opens the address sheet, the second saves it. */
    fun confirm(picker: AddressPickerActivity): Intent? {
        picker.findViewById<Button>(R.id.accept_button).performClick()
        nextScreen(picker, 1)
        picker.findViewById<Button>(R.id.accept_button).performClick()
        return nextScreen(picker)
    }

    /** The visible texts of [screen] once they hold [expected], or as they stand after [seconds]. */
    fun textsShowing(screen: Activity, expected: List<String>, seconds: Int = 10): List<String> {
        val until = System.currentTimeMillis() + seconds * 1000L
        var shown = texts(screen.window.decorView)
        while (!shown.containsAll(expected) && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(screen.window.decorView)
        }
        return shown
    }

    /** The visible texts of a screen, as a user reads them. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The menu that the start path opens, logged in as [phone] the way the SMS code screen logs in. */
    fun menuLoggedIn(phone: String): Intent? {
        val menu = confirm(picker())
        val auth = (App.instance.component() as AppComponent).getOrderRepository()
        val request = auth.authApi.requestAuth(phone, "", false, null).blockingGet()
        val code = Regex("\"code\":\"(\\d+)\"").find(stub("GET", "stub/sms?phone=" + URLEncoder.encode(phone, "UTF-8")))!!.groupValues[1]
        TelegramAuthRepository.saveAuthResponse(auth, auth.authApi.confirmCode(request.id, code, "", AppPreferences.uuid, "2.27").blockingGet())
        return menu
    }

    /** An order of [count] × dish [id] at [price], checked out for pickup on the stand-in as the logged-in user. */
    fun order(id: Long, price: Int, count: Int = 1) {
        val cart = stub("POST", "cart/validate", "{\"menu_items\":[{\"id\":$id,\"count\":$count}],\"total_items\":\"${price * count}.00\"}")
        val cartId = Regex("\"cart\":\\{\"id\":\"(\\w+)\"").find(cart)!!.groupValues[1]
        stub("POST", "orders", "{\"cart_id\":\"$cartId\",\"shipping_method\":{\"type\":\"pickup\"},\"payment_method\":{\"type\":\"cash\"}}")
    }

    /** A call to the stand-in server as the logged-in user: its answer. */
    fun stub(method: String, path: String, json: String? = null): String {
        val connection = URL(System.getProperty("stub.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer " + AppPreferences.authToken)
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** Clicks the view under [view] that shows [text]; false when none does. */
    fun tap(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    /** Forgets what a test stored in the app's preferences (address, tokens), which outlive the test's app. */
    fun forget() {
        AppPreferences.preferences.edit().clear().commit()
    }
}
