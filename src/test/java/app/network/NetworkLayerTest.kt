/*
 * Checks that repositories built by the app's component reach StubServer over the real network
 * stack. The menu must load with its items, its groups and a stored dish's details, and an unknown
 * promo code must come back as a typed ApiError.
 */
package app.network

import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.entity.Menu
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

// Issue 6: the app's repositories reach the stand-in through the app's Retrofit and Moshi.
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest : StandInServerTest() {
    private lateinit var component: AppComponent

    @Before
    fun start() {
        RuntimeEnvironment.getApplication()
        component = App.instance.component() as AppComponent
    }

    @Test
    fun theMenuOfTheStandInReachesTheMenuRepository() {
        val repository = component.menuRepository.get()
        // Blocks until the menu arrives; the cast fails if something other than a Menu is emitted.
        val menu = repository.loadMenu(true).blockingGet() as Menu

        // The default region 1: Айран (3003) is offered only in region 2.
        assertEquals(listOf(1001L, 1002L, 1003L, 2001L, 2002L, 3001L, 3002L), menu.items.map { it.id }.sorted())
        // Groups are compared in the order they are returned, unlike the item ids above, which are
        // sorted first.
        assertEquals(listOf("Пицца", "Бургеры", "Напитки"), menu.groups.map { it.name })
        // Room refuses the main thread.
        val margherita = Single.fromCallable { repository.store.findItem(1001)!! }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Пицца Маргарита", margherita.name)
        // BigDecimal equals also compares scale, so the price must be stored as 590.00.
        assertEquals(BigDecimal("590.00"), margherita.price)
        assertEquals(listOf("Размер", "Добавки"), margherita.modifierGroups.map { it.name })
    }

    @Test
    fun anUnknownPromoCodeComesBackAsPromoCodeNotValid() {
        try {
            component.promoCodeRepository.get().checkPromoCode(BigDecimal("790.00"), "NOSUCHCODE").blockingGet()
            // fail throws AssertionError, which the ApiError catch below does not take, so an
            // accepted code fails the test.
            fail("an unknown promo code was accepted")
        } catch (e: ApiError) {
            assertEquals(ApiErrorCode.PROMOCODE_NOT_VALID, e.code)
            // The error carries the typed code, the HTTP status 422 and the server's single error
            // entry.
            assertEquals(422, e.httpStatus)
            assertEquals("Промокод NOSUCHCODE не найден", e.errors.single().title)
        }
    }
}
