/*
 * Dispatches one bound function reference to a handler chosen by caseIndex, casting the argument
 * and the receiver to the types that case expects. Indices 0 and 1 handle a promo-code check
 * result and its failure for PromoCodePresenter. Index 3 turns a Menu into group items, and 4 and
 * 5 update a CartManager's calculator. Any other index selects tags on a TagsPresenter's view.
 */
package app.cart.list

import app.cart.CartManager
import app.json.PaymentRequestSerializer
import app.logging.LogUtils
import app.menu.MenuGroupItem
import app.network.ApiError
import app.tags.CheckoutView
import app.tags.TagsPresenter
import com.telvavik.deliveryguru.data.api.models.CalculatorResponse
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.PromoStatus
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.utils.AppPreferences
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import okhttp3.ResponseBody

/**
 * Bound function reference; [caseIndex] selects which target is invoked on the receiver.
 */
class CartCallbackAdapter(
		arity: Int,
		receiver: Any?,
		ownerClass: Class<*>,
		name: String,
		signature: String,
		flags: Int,
		val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		return when (caseIndex) {
			0 -> {
				val code = p1 as PromoCode
				val presenter = receiver as PromoCodePresenter
				// Inactive codes end here, and selectedPromoCode is left unchanged.
				if (code.status != PromoStatus.ACTIVE) return Unit
				presenter.selectedPromoCode = code
				// Without concurrent use, the code is stored but not applied, and the owner
				// receives it with the points flag. With concurrent use and maxPromoCodes 3, three
				// held codes stop here with a count message. With maxPromoCodes 1 and one held
				// code, the call falls through, and applySelectedPromoCode replaces the held code.
				if (!AppPreferences.regionSettings.privilegeSettings.concurrentUseEnabled) {
					(presenter.owner as CartEvents).notifyFlagChanged(code.code, AppPreferences.regionSettings.pointsSettings.enabled)
				} else if (presenter.promoCodesRepository.promoCodes.size == AppPreferences.regionSettings.promoCodesSettings.maxPromoCodes && AppPreferences.regionSettings.promoCodesSettings.maxPromoCodes > 1) {
					(presenter.owner as CartEvents).notifyCountChanged(AppPreferences.regionSettings.promoCodesSettings.maxPromoCodes)
				} else {
					presenter.applySelectedPromoCode()
				}
				Unit
			}
			1 -> {
				p1 as Throwable
				val presenter = receiver as PromoCodePresenter
				LogUtils.logError(p1)
				// Only an ApiError whose first entry has a description shows a message; other
				// failures are just logged.
				if (p1 is ApiError) {
					val errorJson: ErrorJson? = p1.errors.firstOrNull()
					if (errorJson != null) {
						val description = errorJson.description
						if (description != null) {
							(presenter.owner as CartEvents).notifyMessage(description)
						}
					}
				}
				Unit
			}
			2 -> {
				S8.e_2.e0(receiver as S8.e_2, p1 as Continuation<Any?>)
			}
			3 -> {
				p1 as Menu
				val groups = p1.visibleGroups()
				// Example: visible groups A (subgroups b, c), B and C give one item for A holding
				// B and C, in visibleGroups order.
				groups.filter { it.isTopLevelGroup() }.map { group ->
					MenuGroupItem(group, groups.filter { group.subgroups.contains(it.id) })
				}
			}
			4 -> {
				p1 as ResponseBody
				val cartManager = receiver as CartManager

				LogUtils.log("handleCalculatorResponse")
				// string() reads the whole body, and a null parse result falls back to a default
				// CalculatorResponse.
				val calcResponse = PaymentRequestSerializer.fromJson(cartManager.moshi, p1.string(), CalculatorResponse::class.java) as CalculatorResponse?
						?: CalculatorResponse()
				cartManager.calculator = CartCalculatorParams(cartManager.moshi, calcResponse.function, calcResponse.serverContext.value)
				cartManager.publishCartState(true)
				Unit
			}
			5 -> {
				p1 as Boolean
				val cartManager = receiver as CartManager
				if (p1) {
					cartManager.unauthorizedCalculator = cartManager.calculator
					cartManager.subscribeLayers()
				} else {
					cartManager.subscribeLayers()
				}
				Unit
			}
			else -> {
				p1 as List<Number>
				val tagsPresenter = receiver as TagsPresenter
				for (number in p1) {
					(tagsPresenter.owner as CheckoutView).selectTag(number.toLong())
				}
				Unit
			}
		}
	}
}
