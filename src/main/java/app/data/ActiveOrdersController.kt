/*
 * Polls the server for active orders at once and then every three minutes, and publishes each
 * result to activeOrdersState. pollActiveOrders builds an interval on the background scheduler and
 * switch-maps each tick through an ActiveOrdersHandler in fetch mode. That handler's request is
 * mapped through the handler's publishing mode, which pushes the orders into the subject. The
 * handler's condition mode stops or restarts the poll through pollDisposable, so pollActiveOrders
 * may be called many times, and each call cancels the running poll first.
 */
package app.data

import app.errors.ErrorConsumer as RxAction
import com.telvavik.deliveryguru.data.api.ApiService
import callbacks.RxCallback
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.di.AppLifecycle
import O3.v0_2
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ActiveOrdersController(
	val api: ApiService,
	val appLifecycle: AppLifecycle,
	val appSchedulers: Schedulers,
	val authRepository: TelegramAuthRepository,
	val regionRepository: RegionRepository,
) {
	/**
	 * Starts as an empty list. Being a BehaviorSubject, it replays the latest orders to each new
	 * subscriber.
	 */
	val activeOrdersState = BehaviorSubject.createDefault(emptyList<Any>())
	/**
	 * Holds the running poll. It starts as an already-disposed placeholder, so the first dispose
	 * call has something to act on.
	 */
	var pollDisposable: Disposable = EmptyDisposable.INSTANCE

	fun pollActiveOrders() {
		// Disposing first means a restart from the condition handler does not leave an older poll
		// running beside the new one.
		pollDisposable.dispose()
		val unit = TimeUnit.MINUTES
		// There is no initial delay, then a three-minute period, so ticks come at 0, 3, 6 minutes
		// and so on. switchMapSingle drops a request still pending when the next tick arrives.
		val interval = Observable.interval(0L, 3L, unit, appSchedulers.background())
		val mapper = ActiveOrdersHandler(this, 2)
		val observer = observers.CallbackObserver(RxCallback(2, false), RxAction(26))
		// Failures other than NullPointerException are reported and rethrown wrapped in one
		try {
			if (!v0_2.K(interval, mapper, observer)) {
				interval.switchMapSingle { mapper(it) as SingleSource<*> }.subscribe(observer)
			}
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			v0_2.H(e)
			RxJavaPlugins.onError(e)
			val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
			wrapped.initCause(e)
			throw wrapped
		}
		// The field is set only after subscribing succeeds. If subscribing throws, it keeps the
		// disposed previous poll.
		pollDisposable = observer
	}

}
