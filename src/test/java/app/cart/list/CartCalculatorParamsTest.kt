/*
 * Runs the calculator script served by StubServer through CartCalculatorParams with a one-line
 * cart of dish 1001 and checks the promo-code discount it computes. Each test fetches and parses
 * the script again, and the order has no bonus points and no certificate balance.
 */
package app.cart.list

import app.json.AdapterFactory
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.cartmanager.calculator.JsCart
import com.telvavik.deliveryguru.cartmanager.calculator.JsCartItem
import com.telvavik.deliveryguru.cartmanager.calculator.JsOrder
import com.telvavik.deliveryguru.cartmanager.calculator.JsPromoCodes
import com.telvavik.deliveryguru.data.api.models.CalculatorResponse
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.jsonadapters.BigDecimalJsonAdapter
import com.telvavik.deliveryguru.stub.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CartCalculatorParamsTest {
    // The app's Moshi as ServiceFactory builds it (index 7), reading the server's calculator answer.
    private val moshi = Moshi.Builder().add(AdapterFactory(8)).add(AdapterFactory(7)).add(BigDecimalJsonAdapter)
        .add(CalculatorResponse.ServerContextJsonAdapter).addLast(AdapterFactory(6)).build()

    private fun calculator(): CartCalculatorParams {
        // StubServer.start() yields the base URL; the body is read to a string before Moshi parses
        // it.
        val body = OkHttpClient().newCall(Request.Builder().url(StubServer.start() + "calculator").build()).execute().body!!.string()
        val response = moshi.adapter(CalculatorResponse::class.java).fromJson(body)!!
        return CartCalculatorParams(moshi, response.function, response.serverContext.value)
    }

    /**
     * One line of count units at price; for example, cart("600.00", 2) is worth 1200.00.
     */
    private fun cart(price: String, count: Int) = JsCart(listOf(JsCartItem(1001, count, BigDecimal(price), emptyList())))

    private val order = JsOrder(externalBonusPoints = null, certificateBalance = null)

    @Test
    fun aPercentPromoCodeOfTheServerTakesItsShareOfTheItems() {
        val result = calculator().calculate(cart("600.00", 2), order, JsPromoCodes(promocodes = listOf(PromoCode(code = "WELCOME10"))))
        assertEquals(BigDecimal("1200.00"), result.itemsPrice)
        // BigDecimal equals also compares scale, so the script must return two decimals: 10
        // percent of 1200.00 is 120.00, which leaves 1080.00.
        assertEquals(BigDecimal("120.00"), result.discount)
        assertEquals(BigDecimal("1080.00"), result.totalPrice)
        assertEquals(listOf(1L), result.discountsList.map { it.id })
    }

    @Test
    fun aPromoCodeBelowItsMinimumSumGivesNoDiscount() {
        // 450.00 is below the code's minimum sum, so the discount is 0.00 and the total equals the
        // items' price.
        val result = calculator().calculate(cart("450.00", 1), order, JsPromoCodes(promocodes = listOf(PromoCode(code = "WELCOME10"))))
        assertEquals(BigDecimal("0.00"), result.discount)
        assertEquals(BigDecimal("450.00"), result.totalPrice)
    }
}
