/*
 * Loads saved cards and removes card or SBP bindings, delivering each result to the attached view
 * on the main thread. loadCards shows progress, fetches on the IO scheduler, maps the response and
 * hands success or failure to CardsCallback kinds 1 and 2 through LambdaAdapter wrappers. Both
 * removal methods share removeBinding, which maps API errors and reports the removed id to the
 * view. Each subscription is added to disposables so the base presenter can dispose of it.
 */
package app.dispatch

import com.telvavik.deliveryguru.utils.AppSchedulers
import app.checkout3.AppResponseMapper as ResponseMapper
import app.dispatch.RetryLambda as PresenterAction
import observers.CallbackObserver
import app.data.PaymentBindingRemover as PaymentRepository
import app.ui.base.BasePresenter as BasePresenter2
import app.dispatch.ResultSubscriber as CardsView
import io.reactivex.rxjava3.core.Single as ObservableChain
import rx.RxSingles
import app.network.ApiErrorMapper
import com.telvavik.deliveryguru.data.api.models.DeletePaymentBindingRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as SchedulerProvider

class CardsPresenter(
	@JvmField val appSchedulers: AppSchedulers,
	@JvmField val paymentRepository: PaymentRepository
) : BasePresenter2<moxy.MvpView>() {
	fun loadCards() {
		addCallback(PresenterAction(1, this))
		(owner as CardsView).showProgress()
		val source = RxSingles.wrap(paymentRepository.api.fetchCards())
		val mapper = ResponseMapper(18, false)
		val mapped: ObservableChain<Any> = source.map(mapper)
		val scheduled = mapped.subscribeOn(appSchedulers.io())
		val scheduler = SchedulerProvider.mainThread()
		val onSuccess = LambdaAdapter(0, CardsCallback(this, 1))
		val onError = LambdaAdapter(1, CardsCallback(this, 2))
		// CallbackObserver gets the success adapter and the error adapter, so progress is hidden
		// on either outcome.
		val observer = CallbackObserver(onSuccess, 1, onError)
		try {
			scheduled.observeOn(scheduler).subscribe(observer)
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
		}
		disposables.add(observer)
	}

	fun deleteCard(id: String) = removeBinding(paymentRepository.api.removeBinding(id), id)

	/**
	 * SBP bindings are removed through a request carrying type sbp and the id as text; that same
	 * text is what the view receives on success.
	 */
	fun unbindSbp(bindingId: Long) = removeBinding(
		paymentRepository.api.removeBinding(DeletePaymentBindingRequest("sbp", bindingId.toString())), bindingId.toString())

	// Once the server has removed the binding, the view drops it from the list.
	private fun removeBinding(request: Completable, bindingId: String) {
		val observer = request.onErrorResumeNext { Completable.error(ApiErrorMapper.map(it)) }.subscribeOn(appSchedulers.io()).observeOn(SchedulerProvider.mainThread()).subscribe({
			(owner as CardsView).onFinish()
			(owner as CardsView).onMessage(bindingId)
		}, { CardsCallback(this, 0).invoke(it) })
		disposables.add(observer)
	}
}
