/*
 * Routes the result of a promo-code check to a PromoCodePresenter by caseIndex. Case 0 takes an
 * active code, records it as selected, and then either tells the view or applies the code,
 * depending on the region's concurrent-use and limit settings. Any other case logs the error and
 * shows the server's first message. Every branch that reaches the view casts the presenter's owner
 * to CartEvents.
 */
package app.cart.list

import app.logging.LogUtils
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.PromoStatus
import com.telvavik.deliveryguru.utils.AppPreferences
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference on a PromoCodePresenter; [caseIndex] 0 takes the checked promo code, 1 the
 * failed check.
 */
class PromoCodeCheckCallback(
		arity: Int,
		receiver: Any?,
		ownerClass: Class<*>,
		name: String,
		signature: String,
		flags: Int,
		val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {

	override fun invoke(p1: Any?): Any? {
		val presenter = receiver as PromoCodePresenter
		when (caseIndex) {
			0 -> {
				val code = p1 as PromoCode
				// Codes that are not ACTIVE are ignored without touching the current selection.
				if (code.status != PromoStatus.ACTIVE) return Unit
				// The code is recorded before the branches, so it stays selected even where the
				// view is only notified.
				presenter.selectedPromoCode = code
				// Without concurrent use, the view is told about the code together with whether
				// points are enabled, instead of applying it directly.
				val settings = AppPreferences.regionSettings
				// With concurrent use on and a limit of 3, holding 3 codes shows the limit and
				// holding 2 applies the new code. With a limit of 1, the count branch never fires.
				if (!settings.privilegeSettings.concurrentUseEnabled) {
					(presenter.owner as CartEvents).notifyFlagChanged(code.code, settings.pointsSettings.enabled)
				} else if (presenter.promoCodesRepository.promoCodes.size == settings.promoCodesSettings.maxPromoCodes && settings.promoCodesSettings.maxPromoCodes > 1) {
					(presenter.owner as CartEvents).notifyCountChanged(settings.promoCodesSettings.maxPromoCodes)
				} else {
					// Reached only when concurrent use is enabled and the limit is not hit, or the
					// limit is 1, where applying replaces the existing code.
					presenter.applySelectedPromoCode()
				}
			}
			else -> {
				// An argument that is not a Throwable fails this cast.
				p1 as Throwable
				LogUtils.logError(p1)
				// Only ApiError carries server messages; any other failure is logged and otherwise
				// silent, and only the first error's description is shown.
				val description = (p1 as? ApiError)?.errors?.firstOrNull()?.description
				if (description != null) {
					(presenter.owner as CartEvents).notifyMessage(description)
				}
			}
		}
		return Unit
	}
}
