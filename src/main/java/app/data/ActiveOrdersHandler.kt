/*
 * Serves as one function object for the active-orders flow, whose mode picks the step. Fetch mode
 * turns each poll tick into an IO-scheduled request. Publishing mode pushes the response's orders
 * into the controller's subject. Condition mode decides from app state whether to stop or restart
 * polling.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.ActiveOrdersResponse
import com.telvavik.deliveryguru.data.api.models.Region

// mode 0: publishes fetched orders, 1: reacts to condition changes, otherwise: fetches active orders on each tick
class ActiveOrdersHandler(val owner: ActiveOrdersController, val mode: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                // Publishing also returns the orders, so the mapped Single emits the same list it
                // just pushed.
                val response = p1 as ActiveOrdersResponse
                owner.activeOrdersState.onNext(response.orders)
                return response.orders
            }
            1 -> {
                // Expects the triple in the order ConditionTripleFactory builds it: resumed flag,
                // authorized flag, region.
                val bundle = p1 as Triple<*, *, *>
                val appResumed = bundle.first as Boolean
                val isAuthorized = bundle.second as Boolean
                val region = bundle.third as Region
                val activeOrderStatusesEnabled = region.activeOrderStatusesEnabled
                app.logging.LogUtils.logFormat("observeConditionChanges $appResumed $isAuthorized $activeOrderStatusesEnabled")
                // Polling runs only while all three hold. For example, resumed, authorized and
                // enabled restarts the poll; any one false stops it.
                if (!appResumed || !isAuthorized || !region.activeOrderStatusesEnabled) {
                    owner.pollDisposable.dispose()
                    // Merely leaving the app keeps the last orders shown. Losing authorization, or
                    // a region without active order statuses, also clears the list.
                    if (!isAuthorized || !region.activeOrderStatusesEnabled) {
                        owner.activeOrdersState.onNext(emptyList<Any>())
                    }
                } else {
                    // Restarting goes through pollActiveOrders, which disposes any running poll
                    // first, so repeated condition changes do not stack polls.
                    owner.pollActiveOrders()
                }
                return Unit
            }
            else -> {
                // Any mode other than 0 or 1 lands here; the controller uses 2.
                val single = rx.RxSingles.asSingle(owner.api.getActiveOrders())
                val mapped = single.map(ActiveOrdersHandler(owner, 0))
                // The request runs on the IO scheduler, not the background scheduler that drives
                // the interval.
                return mapped.subscribeOn(owner.appSchedulers.io())
            }
        }
    }
}
