/*
 * Helpers that move Robolectric-built activities along the app's start path and read what they
 * show. Each screen is built from the intent the previous one started, taken through nextScreen,
 * which runs the main looper while it polls; waitFor and textsShowing poll the same way until a
 * condition holds. Views are found by their visible text through depth-first walks over shown
 * views. The stub server is called directly over HTTP with the stored auth token, so logIn must
 * run before order.
 */
package com.telvavik.deliveryguru

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import address.AddressData
import app.ui.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.robinhood.ticker.TickerView
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.data.TelegramAuthRepository
import app.di.AppComponent
import com.telvavik.deliveryguru.utils.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/** The tests' way through the program: from the launcher intent, one started screen after another. */
object StartPath {
    fun launch(): SplashActivity {
        // The launcher action and category, with SplashActivity's class named explicitly, match a
        // launch from the home screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /** The next screen that [from] starts, waiting up to [seconds] while the main looper runs. */
    fun nextScreen(from: Activity, seconds: Int = 30): Intent? {
        val until = System.currentTimeMillis() + seconds * 1000L
        var next: Intent? = null
        // Polls every 50 ms and runs the main-looper tasks that are due each time; with the
        // default 30 seconds it gives up after 30,000 ms and returns null.
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so a later call yields the start
            // that came after it.
            next = shadowOf(from).nextStartedActivity
        }
        return next
    }

    /**
     * The picker that a first run opens (the permission request passed by), once the map's camera has left its
     * start for the region and the address looked up at the camera's centre shows: a camera move shows the
     * loading placeholder (no address, at 0, 0) until the geocoder answers for the new centre.
     */
    fun picker(): AddressPickerActivity {
        // The first screen the splash starts is used as the picker's intent.
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, nextScreen(launch())).setup().get()
        val camera = picker.binding.mapView.getMapboxMap()
        // A centre of exactly 0,0 means the camera has not moved yet, and a loading address means
        // the lookup for the new centre is still running.
        waitFor(30) {
            val center = camera.getCameraState().center
            (center.latitude() != 0.0 || center.longitude() != 0.0) && (picker.addressHolder.value as AddressData?)?.isLoading == false
        }
        // Discards whatever the picker started meanwhile, so the nextScreen call after confirming
        // returns the start that the confirm caused.
        shadowOf(picker).nextStartedActivity
        return picker
    }

    /** Confirms the shown address: the first tap opens the address sheet, the second saves it. */
    fun confirm(picker: AddressPickerActivity): Intent? {
        accept(picker)
        return nextScreen(picker)
    }

    /** Taps the picker's confirm button: once to open the address sheet where it is closed, then to choose the address. */
    fun accept(picker: AddressPickerActivity) {
        // A tap while the sheet is expanded is the choosing tap, so the opening tap is made only
        // when the sheet is not expanded.
        if (picker.addressBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            picker.findViewById<Button>(R.id.accept_button).performClick()
            // waitFor moves the looper clock on, which lets the sheet finish expanding.
            waitFor(5) { picker.addressBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        }
        picker.findViewById<Button>(R.id.accept_button).performClick()
    }

    /** The menu that the start opens once the shown address is confirmed. */
    fun menu(): MenuActivity = Robolectric.buildActivity(MenuActivity::class.java, confirm(picker())).setup().get()

    /** Taps the side menu's item titled [title] on [screen] and returns the intent of the screen it opens. */
    fun navigate(screen: BaseActivity, title: String): Intent? {
        val items = screen.findViewById<ViewGroup>(R.id.navigation_items)
        // first throws NoSuchElementException when no item has exactly that title.
        val item = (0 until items.childCount).map { items.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nav_item_text).text == title }
        item.performClick()
        return nextScreen(screen)
    }

    /** The visible texts of [screen] once they hold [expected], or as they stand after [seconds]. */
    fun textsShowing(screen: Activity, expected: List<String>, seconds: Int = 10): List<String> {
        val until = System.currentTimeMillis() + seconds * 1000L
        var shown = texts(screen.window.decorView)
        // containsAll matches whole texts exactly. The last snapshot is returned even on timeout,
        // so the caller's assertion can print it.
        while (!shown.containsAll(expected) && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(screen.window.decorView)
        }
        return shown
    }

    /** The visible texts of a screen, as a user reads them. */
    fun texts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is not visible, so hidden branches add
        // nothing.
        !view.isShown -> emptyList()
        // Buttons and edit fields are TextViews too, so their labels count; blank texts are
        // dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Children are read in index order, which gives a depth-first reading of the tree.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view showing [text] (a TextView) under [root], or null. */
    fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        // Matches the whole text exactly; the first match in depth-first order wins.
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** What a user taps to pick [text]: the nearest view around it with a click listener. */
    fun clickable(root: View, text: String): View {
        var view: View = find(root, text) ?: throw AssertionError("\"$text\" not shown: ${texts(root)}")
        // Climbs from the text's view through its parents until one has a click listener; that
        // view may be the text view itself.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /** The view of [id] in the smallest part of [root] that holds both it and [text]. */
    fun <T : View> near(root: View, text: String, id: Int): T {
        var view: View = find(root, text) ?: throw AssertionError("\"$text\" not shown: ${texts(root)}")
        // findViewById also checks the view itself, so the climb stops at the first ancestor whose
        // subtree holds id.
        while (view.findViewById<T>(id) == null) view = view.parent as View
        return view.findViewById(id)
    }

    /** A finger's tap on the right half of [view] (the plus of a cart button, or all of it). */
    fun tap(view: View) {
        // Three quarters of the width at mid-height: on a view 200 pixels wide, the touch lands at
        // x 150.
        val x = view.width * 0.75f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event follows the down event by 50 ms, too soon for a long press, and idling runs
        // the click the view posts on release.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits up to [seconds] while the main looper runs, its clock and frames going on, until [shown] gives true. */
    fun waitFor(seconds: Int = 10, shown: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (!shown() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            // idleFor moves the paused looper clock on by 50 ms each round, so delayed posts and
            // animations progress, unlike the plain idle in nextScreen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return shown()
    }

    /** The sum that the menu's cart button shows (empty while the cart is). */
    fun cartSum(menu: Activity): String = menu.findViewById<View>(R.id.nav_cart).findViewById<TickerView>(R.id.price).text

    /** The count that the cart button of the menu's row of [dish] shows. */
    fun rowCount(menu: Activity, dish: String): String =
        near<CartButton>(menu.window.decorView, dish, R.id.cart_button).counter.text

    /** The menu that the start path opens, logged in as [phone] the way the SMS code screen logs in. */
    fun menuLoggedIn(phone: String): Intent? {
        // Confirms the address first, then logs in; it returns the menu intent, not a built
        // activity, for the caller to build.
        val menu = confirm(picker())
        logIn(phone)
        return menu
    }

    /** Logs in through the app's auth API with the code the stand-in sent, saved as the app saves it. */
    fun logIn(phone: String) {
        val auth = (App.instance.component() as AppComponent).getOrderRepository()
        // Asks for a code for phone, then reads that code from the stub server's stub/sms record
        // for the same number.
        val request = auth.authApi.requestAuth(phone, "", false, null).blockingGet()
        val code = Regex("\"code\":\"(\\d+)\"").find(stub("GET", "stub/sms?phone=" + URLEncoder.encode(phone, "UTF-8")))!!.groupValues[1]
        // Confirms with the request's id and the app's uuid, then stores the answer as the app
        // does, so AppPreferences holds the token that stub sends.
        TelegramAuthRepository.saveAuthResponse(auth, auth.authApi.confirmCode(request.id, code, "", AppPreferences.uuid, "2.27").blockingGet())
    }

    /** An order of [count] × dish [id] at [price], checked out for pickup on the stand-in as the logged-in user. */
    fun order(id: Long, price: Int, count: Int = 1) {
        // total_items is price times count with .00 appended: order(2001, 320) sends 320.00, and a
        // count of 2 would send 640.00.
        val cart = stub("POST", "cart/validate", "{\"menu_items\":[{\"id\":$id,\"count\":$count}],\"total_items\":\"${price * count}.00\"}")
        // The cart id from the validation answer ties the order to that cart.
        val cartId = Regex("\"cart\":\\{\"id\":\"(\\w+)\"").find(cart)!!.groupValues[1]
        stub("POST", "orders", "{\"cart_id\":\"$cartId\",\"shipping_method\":{\"type\":\"pickup\"},\"payment_method\":{\"type\":\"cash\"}}")
    }

    /** A call to the stand-in server as the logged-in user: its answer. */
    fun stub(method: String, path: String, json: String? = null): String {
        // The base URL comes from the stub.url system property, which must be set before the call.
        val connection = URL(System.getProperty("stub.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer " + AppPreferences.authToken)
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        // For an error status, inputStream throws IOException, so a refused call fails the caller.
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** The next screen of class [screen] that [from] starts, passing by intents for other screens or apps. */
    fun nextScreen(from: Activity, screen: Class<*>, seconds: Int = 15): Intent? {
        val until = System.currentTimeMillis() + seconds * 1000L
        var next = nextScreen(from, seconds)
        // Skips started intents for other classes, and each step can wait up to seconds; a null
        // ends the search.
        while (next != null && next.component?.className != screen.name && System.currentTimeMillis() < until) {
            next = nextScreen(from, seconds)
        }
        return next?.takeIf { it.component?.className == screen.name }
    }

    /** Forgets what a test stored in the app's preferences (address, tokens), which outlive the test's app. */
    fun forget() {
        // commit writes synchronously, so the next read sees the cleared preferences.
        AppPreferences.preferences.edit().clear().commit()
    }

    /**
     * The menu past the start ([start], the picker's confirm), with the app's cart holding the dishes of [dishIds] (one
     * line a repeat), a dish with its [modifiers].
     */
    fun menuWithCart(vararg dishIds: Long, modifiers: Map<Long, List<app.data.local.ModifierRecord>> = emptyMap(), start: Intent? = confirm(picker())): com.telvavik.deliveryguru.ui.menu.MenuActivity {
        // Builds the menu first; the default for start runs the whole picker path, and it runs
        // only when no intent is passed.
        val menu = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.menu.MenuActivity::class.java, start).setup().get()
        val component = App.instance.component() as app.di.AppComponent
        val store = component.menuRepository.get().store
        // Room refuses the main thread.
        val dishes = io.reactivex.rxjava3.core.Single.fromCallable { dishIds.map { store.findItem(it)!! } }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
        // Adds the dishes in the given order, and a repeated id is added again; a dish with no
        // modifiers entry gets null.
        dishes.forEach { component.cartManager.get().addItem(it, modifiers[it.id]) }
        return menu
    }

    /** The cart screen that the menu's cart button opens. */
    fun cart(menu: Activity): com.telvavik.deliveryguru.ui.cart.CartActivity {
        menu.findViewById<View>(R.id.nav_cart).performClick()
        return Robolectric.buildActivity(com.telvavik.deliveryguru.ui.cart.CartActivity::class.java, nextScreen(menu)).setup().get()
    }

    /** The visible texts of the dialog shown last, once they hold [expected]. */
    fun dialogTexts(expected: List<String>, seconds: Int = 10): List<String> {
        val until = System.currentTimeMillis() + seconds * 1000L
        var shown = emptyList<String>()
        while (System.currentTimeMillis() < until) {
            // Idles before each look, so a dialog posted to the main looper has already been
            // shown.
            shadowOf(Looper.getMainLooper()).idle()
            // Only the latest dialog counts, and only while it is showing; otherwise the snapshot
            // is empty.
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()
            if (shown.containsAll(expected)) break
            Thread.sleep(50)
        }
        return shown
    }

    /** Clicks the visible view under [root] that shows [text]. */
    fun click(root: View, text: String): Boolean = when {
        !root.isShown -> false
        // The result of performClick is ignored: once a matching view has been clicked, any stops
        // the walk and returns true.
        root is TextView && root.text.toString() == text -> root.performClick().let { true }
        root is ViewGroup -> (0 until root.childCount).any { click(root.getChildAt(it), text) }
        else -> false
    }
}
