/*
 * Holds one zero-argument function class that picks its behaviour by the integer id given at
 * construction and applies it to a single captured object. Each id expects the captured value to
 * be a specific type and casts it unchecked, so pairing an id with the wrong object throws
 * ClassCastException when the function runs. Ids that only cause side effects (reloading a
 * presenter, logging, starting a screen) return Unit, while the others return a built or looked-up
 * value. Any id outside 0 to 28 falls through to the final branch.
 */
package app.dispatch

import app.cart.list.CartItemAdapter
import app.cart.list.PromoCodePresenter
import app.checkout.CheckoutPresenter
import app.checkout.payment.PaymentPresenter
import app.ui.callbacks.ItemDetailFragment
import app.ui.editprofile.EditProfilePresenter
import app.bridge.AddressPickerIntents
import app.lambda.A_2
import C7.D_2
import C7.G_2
import C7.H_2
import C7.I_2
import C7.J_2
import C7.K_2
import C7.L
import kotlin.reflect.jvm.internal.KTypeImpl as m0_2
import kotlin.reflect.jvm.internal.KTypeParameterImpl as n0_2
import C7.q0_2
import I7.M_2
import L7.U_2
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.view.LayoutInflater
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.CartStats
import java.math.RoundingMode
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/**
 * Both fields are fixed at construction, so an instance always runs the same branch on the same
 * object every time it is invoked.
 */
class DispatchingLambda(@JvmField val id: Int, @JvmField val captured: Any?) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val activity: CardsActivity = captured as CardsActivity
                activity.presenter.loadCards()
                return Unit
                }
            1 -> {
                val presenter: CardsPresenter = captured as CardsPresenter
                presenter.loadCards()
                return Unit
                }
            2 -> {
                val adapter: CartItemAdapter = captured as CartItemAdapter
                val params = LinkedHashMap<String, String>()
                // The parameter map records only the deletion method, so this path is tied to
                // swipe deletion.
                params["WayToDelete"] = "BySwipe"
                AnalyticsEvents.logEvent("cart item deleted", params)
                val total = adapter.listener.component.cartManager().cartTotal()
                // Rounding mode UP rounds away from zero at scale 0, so a total of 12.01 is
                // reported as 13; intValueExact throws ArithmeticException instead of wrapping if
                // the rounded total is outside the Int range.
                CartStats.updateCartTotal(total.amount.setScale(0, RoundingMode.UP).intValueExact())
                return Unit
                }
            3 -> {
                val presenter: PromoCodePresenter = captured as PromoCodePresenter
                presenter.loadRegionDetails()
                return Unit
                }
            4 -> {
                val source: D_2 = captured as D_2
                return q0_2.a(source.b())
                }
            5 -> {
                val source: H_2 = captured as H_2
                return G_2(source)
                }
            6 -> {
                val source: J_2 = captured as J_2
                return I_2(source)
                }
            7 -> {
                val source: L = captured as L
                return K_2(source)
                }
            8 -> {
                val parameter: n0_2 = captured as n0_2
                // Returns a new list with exactly one element per upper bound, in the same order;
                // no bounds gives an empty list.
                return parameter.a.upperBounds.map { m0_2(it, null) }
                }
            9 -> {
                val statement = captured as D0.o_2
                return statement.k()
                }
            10 -> {
                // Sum over entries of (127 * key hash) xor value hash, arrays hashed by content
                var result = 0
                // The result is a plain sum of per-entry terms, so it does not depend on the map's
                // iteration order, and Int overflow simply wraps. For example, a single entry "a"
                // to intArrayOf(1, 2) gives key term 97 * 127 = 12319 and value hash 994, and 994
                // xor 12319 = 13309. An empty map yields 0.
                for ((key, value) in captured as Map<String, Any>) {
                    // Primitive and object arrays are hashed by their contents so that equal
                    // arrays give equal hashes; every other value uses its own hashCode.
                    val valueHash = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value.hashCode()
                    }
                    result += valueHash xor (key.hashCode() * 127)
                }
                return result
                }
            11 -> {
                val presenter: CheckoutPresenter = captured as CheckoutPresenter
                presenter.loadCheckoutData()
                return Unit
                }
            12 -> {
                val wrapper = captured as F6.i
                // The third argument false is passed straight through alongside the wrapper and an
                // inflater taken from its base context.
                return G6.j_2(LayoutInflater.from(wrapper.baseContext), wrapper, false)
                }
            13 -> {
                val config = captured as H0.h_2
                val holder = H0.d_2()
                // The holder's field is cleared before the holder is handed to the helper's
                // constructor.
                holder.a = null
                val helper: SQLiteOpenHelper = H0.g_2(config.a, config.b, holder, config.c)
                // The write-ahead-logging flag is applied after construction, taken from the
                // config's e field.
                helper.setWriteAheadLoggingEnabled(config.e)
                return helper
                }
            14 -> {
                // Unlike id 19, this one enforces the type, so a captured object that is not A_2
                // fails here.
                return captured as A_2
                }
            15 -> {
                val presenter: PaymentPresenter = captured as PaymentPresenter
                presenter.loadRegionAndProfile()
                return Unit
                }
            16 -> {
                val builtIns = captured as H7.i
                // The stored computation can be consumed once: it is run and then cleared, so a
                // second invocation on the same object finds null and throws the AssertionError.
                val computation = builtIns.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = computation.invoke() as H7.h_2
                builtIns.f = null
                return settings
                }
            17 -> {
                val activity: DeliveryAddressActivity = captured as DeliveryAddressActivity
                // The map screen is started before the analytics report, and both always happen
                // together on this path.
                activity.startActivity(AddressPickerIntents.createAddressPickerIntent(activity, true))
                AnalyticsEvents.reportOpenMap("checkout")
                return Unit
                }
            18 -> {
                val scope: M_2 = captured as M_2
                return scope.b.invoke(scope.c) as r8.n_2
                }
            19 -> {
                // Returns the captured object unchanged, with no cast.
                return captured
                }
            20 -> {
                val source = captured as J7.j_2
                return source.a.i(source.b).p()
                }
            21 -> {
                AddressSearchActivity.update(captured as AddressSearchActivity)
                return Unit
                }
            22 -> {
                val module = captured as L7.C_2
                val dependencies = module.g
                    ?: throw AssertionError("Dependencies of module " + module.name.toString() + " were not set before querying module content")
                // The dependency check runs before R0, so a module without dependencies fails
                // before R0 is ever called.
                module.R0()
                val allDependencies = dependencies.b as List<L7.C_2>
                allDependencies.contains(module)
                // Every dependency must have a non-null h, otherwise the double-bang throws
                // NullPointerException; the provider list keeps the dependency order.
                val providers = allDependencies.map { it.h!! }
                return L7.n_2(providers, "CompositeProvider@ModuleDescriptor for " + module.name)
                }
            23 -> {
                val source: U_2 = captured as U_2
                return source.l.value as List<*>
                }
            24 -> {
                val fragment: ItemDetailFragment = captured as ItemDetailFragment
                val arguments = fragment.arguments
                // A fragment without arguments yields null rather than an error.
                return if (arguments != null) com.bumptech.glide.d_2.A(arguments, "EXTRA_GROUP_ID") else null
                }
            25 -> {
                val presenter: EditProfilePresenter = captured as EditProfilePresenter
                presenter.loadProfile()
                return Unit
                }
            26 -> {
                val report = captured as R7.v_2
                // buildSet keeps insertion order and drops duplicates, so the array starts with
                // report.a.a, then the optional "under-migration:" tag, then one "@key:value"
                // entry per pair in report.c.
                return buildSet<String> {
                    add(report.a.a)
                    val migration = report.b
                    if (migration != null) {
                        add("under-migration:" + migration.a)
                    }
                    for ((key, value) in report.c) {
                        add("@" + key + ":" + value.a)
                    }
                }.toTypedArray()
                }
            27 -> {
                val adapter = (captured as EventsActivity).adapter
                // Asks the paging source behind the adapter to reload
                val presenter = adapter.e.f as u0.e_2
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for the "Paging" tag.
                if (Log.isLoggable("Paging", 3)) {
                    Log.d("Paging", "Refresh signal received", null)
                }
                // If c is null the refresh is skipped silently, yet Unit is still returned.
                presenter.c?.p()
                return Unit
                }
            28 -> {
                // The safe cast turns any argument that is not O7.s_2 into null, and each later
                // step also stops at null, so every failed lookup ends in an empty map rather than
                // an exception.
                val argument = (captured as S7.i).d as? O7.s_2
                val retention = if (argument != null) S7.e_2.b[h8.f_2.e(argument.b.name).b()] as J7.m_2? else null
                val value = if (retention != null) m8.i(h8.b_2.j(F7.n_2.v), h8.f_2.e(retention.name)) else null
                return if (value != null) mapOf(S7.c_2.c to value) else emptyMap<Any, Any>()
                }
            else -> {
                // Reached for every id outside 0 to 28, negative ids included, so the captured
                // object must be an S7.j_2 in all of those cases.
                val argument = (captured as S7.j_2).d
                // A g_2 argument contributes the elements returned by its a(), a lone s_2 is
                // wrapped in a one-element list, and anything else produces no targets and an
                // empty map.
                val targets = when (argument) {
                    is O7.g_2 -> S7.e_2.a(argument.a())
                    is O7.s_2 -> S7.e_2.a(listOf(argument))
                    else -> null
                }
                return if (targets != null) mapOf(S7.c_2.b to targets) else emptyMap<Any, Any>()
                }
        }
    }

}
