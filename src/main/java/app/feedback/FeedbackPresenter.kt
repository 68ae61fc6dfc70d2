package app.feedback

import app.combiners.LambdaBiFunction
import app.consumers.LambdaConsumer
import app.data.FeedbackReasonsRepository
import app.data.RegionRepository
import app.ui.base.BasePresenter as BasePresenter2
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.FeedbackReason
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class FeedbackPresenter(
    val appSchedulers: AppSchedulers,
    val regionRepository: RegionRepository,
    val feedbackRepository: FeedbackReasonsRepository,
) : BasePresenter2<moxy.MvpView>() {
    var region: Region? = null

    /**
     * Set only after a successful load; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reasons: List<FeedbackReason>

    /**
     * Starts as a shared placeholder until a submit replaces it.
     */
    var subscription: Disposable = io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE

    val uris: ArrayList<Any?> = ArrayList()

    fun loadData() {
        // Starts the loading state with this same loadData call as the retry action.
        BasePresenter2.addCallback(this, ComputeAction(0, this))
        // Load the current region together with the feedback reasons
        val regionSource = regionRepository.currentRegion()
        val reasonsSource: Single<*> = feedbackRepository.reasonsApi.getData()
        // Both sources must emit before the pair is built, and an error from either fails the
        // whole load.
        val zipped: Single<*> = Single.zip(regionSource, reasonsSource, LambdaBiFunction(5))
        val scheduled: Single<*> = zipped.subscribeOn(appSchedulers.io())
        val mainThread: io.reactivex.rxjava3.core.Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val onSuccess = LambdaConsumer(FeedbackLoadCallback(this, 0), 2)
        val onError = LambdaConsumer(FeedbackLoadCallback(this, 1), 3)
        val observer = observers.CallbackObserver(onSuccess, 1, onError)
        // A NullPointerException is rethrown; any other Throwable is wrapped with the message
        // "subscribeActual failed".
        try {
            scheduled.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        // Registering the observer lets the presenter dispose of the load when the view goes away.
        disposables.add(observer)
    }
}
