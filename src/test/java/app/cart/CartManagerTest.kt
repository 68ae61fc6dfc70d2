/*
 * Tests the cart manager against the stub server's menu. The tests cover counting and pricing
 * added dishes, restoring the cart from its database into a fresh manager, applying a promo code
 * through the calculator the server sends, and staying usable when that calculator throws. Each
 * test loads the menu first, fills a cart through fill and compares totals as two-decimal strings
 * through money.
 */
package app.cart

import android.util.Log
import app.di.AppComponent
import app.di.ServiceFactory
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.data.api.models.PromoCode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

// Issue 7: the cart core, CartManager as ServiceFactory builds it, over the stand-in's menu and calculator.
@RunWith(RobolectricTestRunner::class)
class CartManagerTest : StandInServerTest() {
    private lateinit var component: AppComponent

    @Before
    fun start() {
        // Makes sure the Robolectric application, and so App.instance, exists before the component
        // is read.
        RuntimeEnvironment.getApplication()
        component = App.instance.component() as AppComponent
        // Loads and stores the menu so that store.findItem in fill finds dishes 2001 and 3001;
        // without it the !! there throws.
        component.menuRepository.get().loadMenu(true).blockingGet()
    }

    // A new CartManager over the same database, as after a process restart (ServiceFactory index 8).
    private fun newCartManager() = ServiceFactory(component, 8, 0).get() as CartManager

    // Two cheeseburgers (320.00) and one cranberry drink (150.00): 790.00.
    private fun fill(cart: CartManager) {
        val store = component.menuRepository.get().store
        // Room refuses the main thread.
        val (burger, drink) = Single.fromCallable { store.findItem(2001)!! to store.findItem(3001)!! }
            .subscribeOn(Schedulers.io()).blockingGet()
        cart.add(burger)
        cart.add(drink)
        // The second burger, added after the drink, joins its first line. The restored list
        // therefore expects 2001 with count 2 ahead of 3001 with count 1, not three lines.
        cart.add(burger)
    }

    /**
     * setScale(2) without a rounding mode throws if digits would be lost, and toPlainString avoids
     * exponent form, so 790 prints as 790.00.
     */
    private fun money(value: BigDecimal) = value.setScale(2).toPlainString()

    @Test
    fun twoDishesOneTwiceAreCountedAndSurviveARestoreFromTheDatabase() {
        val cart = component.cartManager.get()
        fill(cart)
        assertEquals(3, cart.count)
        assertEquals("790.00", money(cart.totalPrice()))

        val restarted = newCartManager()
        // restore reloads the saved lines and cartState then emits them; the 10-second timeout
        // turns a missing emission into a failure instead of a hang.
        restarted.restore()
        val restored = restarted.cartState.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf(2001L to 2, 3001L to 1), restored.items.map { it.menuItem.id to it.cartRecord.count })
        assertEquals("790.00", money(restored.calculatorResult.totalPrice))
    }

    @Test
    fun aPromoCodeOfTheStandInGetsTheDiscountOfTheServedCalculator() {
        val cart = component.cartManager.get()
        fill(cart)
        // App.onCreate asked the stand-in for its calculator script.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds until the calculator has arrived, so the discount
        // below is computed by it.
        while (cart.calculator == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val promoCodes = component.promoCodeRepository.get()
        // The checked code becomes the only active promo code. Worked example: 790.00 of items
        // minus the 100.00 discount gives 690.00.
        promoCodes.promoCodes = listOf(promoCodes.checkPromoCode(cart.totalPrice(), "BURGER100").blockingGet() as PromoCode)

        val result = cart.observeCart().blockingGet().calculatorResult
        assertEquals("790.00", money(result.itemsPrice))
        assertEquals("100.00", money(result.discount))
        assertEquals("690.00", money(result.totalPrice))
        assertEquals(listOf(2L), result.discountsList.map { it.id })
    }

    @Test
    fun aThrowingCalculatorLeavesTheCartUsableAndReportsTheError() {
        // A thread-safe list, because the tree may be called from a worker thread while the test
        // reads the list.
        val errors = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) errors += message
            }
        }
        Timber.plant(tree)
        try {
            // Not the App's cart manager, so the App's own calculator request cannot replace this one.
            val cart = newCartManager()
            val response = """{"function": "function calculate(cart, order, promoCodes, serverContext) { throw new Error('calculator down'); }", "server_context": {}}"""
            // Calls the manager's handleCalculatorResponse with a calculator whose function always
            // throws.
            CartManagerCallback(1, cart, CartManager::class.java, "handleCalculatorResponse",
                "handleCalculatorResponse(Lokhttp3/ResponseBody;)V", 0, 4).invoke(response.toResponseBody("application/json".toMediaType()))
            fill(cart)

            val state = cart.observeCart().blockingGet()
            assertEquals(3, cart.count)
            assertEquals("790.00", money(state.calculatorResult.totalPrice))
            assertTrue(errors.toString(), errors.any { it.startsWith("Cart calculation failed") && it.contains("calculator down") })
        } finally {
            // Uprooting in finally stops this tree from collecting errors in later tests, even
            // when an assertion fails.
            Timber.uproot(tree)
        }
    }
}
