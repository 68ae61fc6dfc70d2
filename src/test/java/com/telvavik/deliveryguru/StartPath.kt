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
import org.robolectric.shadows.ShadowDialog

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

    /** The menu past the start, with the app's cart holding the dishes of [dishIds] (one line a repeat). */
    fun menuWithCart(vararg dishIds: Long): com.telvavik.deliveryguru.ui.menu.MenuActivity {
        val menu = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.menu.MenuActivity::class.java, confirm(picker())).setup().get()
        val component = App.instance.component() as app.di.AppComponent
        val store = component.menuRepository.get().store
        // Room refuses the main thread.
        val dishes = io.reactivex.rxjava3.core.Single.fromCallable { dishIds.map { store.findItem(it)!! } }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
        dishes.forEach { component.cartManager.get().add(it) }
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
            shadowOf(Looper.getMainLooper()).idle()
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()
            if (shown.containsAll(expected)) break
            Thread.sleep(50)
        }
        return shown
    }

    /** Clicks the visible view under [root] that shows [text]. */
    fun click(root: View, text: String): Boolean = when {
        !root.isShown -> false
        root is TextView && root.text.toString() == text -> root.performClick().let { true }
        root is ViewGroup -> (0 until root.childCount).any { click(root.getChildAt(it), text) }
        else -> false
    }
}
