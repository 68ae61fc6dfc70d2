/*
 * Fetches one event by id and reports it to the attached EventDetailView. The view state is hidden
 * first. The mapped API response is then fetched on the io scheduler and delivered on the main
 * thread. It goes to showEvent on success, or is logged and passed as a mapped error to
 * showViewState.
 */
package eventdetail

import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.utils.AppSchedulers
import app.ui.editprofile.FunctionConsumer
import app.error.ErrorMapper
import app.logging.LogUtils
import app.checkout3.AppResponseMapper as ResponseMapper
import observers.CallbackObserver as LambdaObserver
import app.data.EventsRepository
import retry.LoadCallback
import rx.RxSingles
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxSchedulers

class EventDetailPresenter(
    val eventsRepository: EventsRepository,
    val appSchedulers: AppSchedulers,
    val errorMapper: ErrorMapper,
) : BasePresenter<moxy.MvpView>() {

    fun loadEvent(id: Int) {
        // Registered before the request starts; both outcomes remove callback 0 before updating
        // the view.
        BasePresenter.addCallback(this, LoadCallback(this, id, 1))
        (view as EventDetailView).hideViewState()
        val source = RxSingles.wrap(eventsRepository.api.loadEvent(id))
        val mapped = source.map(ResponseMapper(9, false))
        val chain = mapped.subscribeOn(appSchedulers.io())
        val mainThread = RxSchedulers.mainThread()
        val onSuccess = FunctionConsumer(9) { result: Event ->
            removeCallback(0)
            (view as EventDetailView).showEvent(result)
        }
        val onError = FunctionConsumer(10) { e: Throwable ->
            LogUtils.logError(e)
            removeCallback(0)
            (view as EventDetailView).showViewState(errorMapper.map(e))
        }
        val disposable = LambdaObserver(onSuccess, 1, onError)
        // Results are delivered on the main thread; failures other than an NPE are rethrown wrapped
        try {
            chain.observeOn(mainThread).subscribe(disposable)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        // Added to disposables after subscribing, so the presenter holds the subscription.
        disposables.add(disposable)
    }
}
