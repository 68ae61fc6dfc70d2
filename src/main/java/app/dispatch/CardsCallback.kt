/*
 * Turns one outcome of a CardsPresenter request into calls on its view, with kind choosing the
 * path: 0 for a failed binding removal, 1 for loaded cards, and anything else for a failed load.
 */
package app.dispatch

import com.telvavik.deliveryguru.data.api.models.CardsResponse
import app.logging.LogUtils as ErrorReporter
import app.dispatch.ResultSubscriber as CardsView

class CardsCallback(@JvmField val presenter: CardsPresenter, @JvmField val kind: Int) : (Any?) -> Any? {
	override fun invoke(arg1: Any?): Any? {
		when (kind) {
			0 -> {
				val e = arg1 as Throwable
				ErrorReporter.report(e)
				(presenter.owner as CardsView).onFinish()
				(presenter.owner as CardsView).onAbort(e)
			}

			1 -> {
				val response = arg1 as CardsResponse
				// Both load outcomes remove callback 0 before touching the view, while the
				// removal-failure path leaves callbacks as they are.
				presenter.removeCallback(0)
				(presenter.owner as CardsView).hideProgress()
				(presenter.owner as CardsView).onCardsLoaded(response)
			}

			else -> {
				val e = arg1 as Throwable
				ErrorReporter.report(e)
				presenter.removeCallback(0)
				(presenter.owner as CardsView).hideProgress()
				(presenter.owner as CardsView).onFailure(e)
			}
		}
		return Unit
	}
}
