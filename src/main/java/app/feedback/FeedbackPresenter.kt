/*
 * Drives the feedback screen in two steps. loadData combines the current region and the feedback
 * reasons with Single.zip on the io scheduler, and hands the result to FeedbackLoadCallback on the
 * main thread, which stores both fields and shows the reasons. submitFeedbackRequest later builds
 * the request from those stored fields, so it depends on a successful load first. Both methods add
 * their subscriptions to the base presenter's disposables.
 */
package app.feedback

import android.os.Build
import app.callables.LambdaCallable
import app.checkout3.AppResponseMapper as LambdaBiFunction
import app.data.DelegatingCallback as LambdaConsumer
import app.data.FeedbackReasonsRepository
import app.data.RegionRepository
import app.feedback.FeedbackRetryAction as ComputeAction
import app.ui.base.BasePresenter as BasePresenter2
import com.telvavik.deliveryguru.data.api.models.FeedbackRequest
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.SystemInfoJson
import com.telvavik.deliveryguru.entity.FeedbackReason
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers
import feedback.FeedbackContract
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

class FeedbackPresenter(
    val appSchedulers: AppSchedulers,
    val regionRepository: RegionRepository,
    val feedbackRepository: FeedbackReasonsRepository,
) : BasePresenter2<moxy.MvpView>() {
    /**
     * Stays null until the load succeeds, in which case systemInfo reports region id 0 and an
     * empty region name.
     */
    var region: Region? = null

    /**
     * Set by the load success callback; a send that reads this before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reasons: List<FeedbackReason>

    /**
     * Starts as the empty disposable, so it is never null before the first send replaces it.
     */
    var subscription: Disposable = io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE

    val imageUriSet: ArrayList<Any?> = ArrayList()

    fun loadData() {
        BasePresenter2.addCallback(this, ComputeAction(0, this))
        // Load the current region together with the feedback reasons
        val regionSource = regionRepository.currentRegion()
        val reasonsSource: Single<*> = feedbackRepository.api.getData()
        // Zip waits for both Singles and merges them with LambdaBiFunction(5). The success
        // callback reads the merged value as a (region, reasons) pair, and an error from either
        // source goes to the error callback.
        val zipped: Single<*> = Single.zip(regionSource, reasonsSource, LambdaBiFunction(5))
        val scheduled: Single<*> = zipped.subscribeOn(appSchedulers.io())
        val mainThread: io.reactivex.rxjava3.core.Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val onSuccess = LambdaConsumer(FeedbackLoadCallback(this, 0), 2)
        val onError = LambdaConsumer(FeedbackLoadCallback(this, 1), 3)
        val observer = observers.CallbackObserver(onSuccess, 1, onError)
        try {
            scheduled.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    /**
     * Sends the feedback with the device's system info and the picked images; the view closes on
     * success and hides its progress on failure.
     */
    fun submitFeedbackRequest(reason: String, email: String, message: String, images: List<Any?>) {
        (view as FeedbackContract.View).showSending()
        // The reason code is found by matching the selected title against the loaded reasons.
        val reasonCode = reasons.firstOrNull { it.title == reason }?.code
        // The images pass through LambdaCallable inside fromCallable, so anything it throws
        // becomes the Single's error; its result is cast to List<String> for the request.
        val send = Single.fromCallable(LambdaCallable(images, 2, feedbackRepository))
            .flatMapCompletable { feedbackRepository.api.sendFeedback(FeedbackRequest(reasonCode, email, message, systemInfo(), it as List<String>)) }
        // A failure goes to FeedbackLoadCallback index 2, which logs the error and shows the send
        // error.
        subscription = send.subscribeOn(appSchedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (view as FeedbackContract.View).onFeedbackResult() }, { FeedbackLoadCallback(this, 2).invoke(it) })
        disposables.add(subscription)
    }

    private fun systemInfo(): SystemInfoJson {
        val context = feedbackRepository.resourceManager.appContext
        val systemInfo = SystemInfoJson()
        systemInfo.regionId = region?.id ?: 0L
        systemInfo.regionName = region?.name ?: ""
        systemInfo.uuid = AppPreferences.uuid
        systemInfo.deviceManufacturer = Build.MANUFACTURER
        systemInfo.screenScaleFactor = context.resources.displayMetrics.density
        systemInfo.appVersion = "2.27"
        systemInfo.locale = Locale.getDefault().toString()
        // The device type comes from a boolean resource: true gives "tablet" and false gives
        // "phone".
        systemInfo.deviceType = if (context.resources.getBoolean(2130968583)) "tablet" else "phone"
        systemInfo.auid = AppPreferences.getAuid2()
        systemInfo.appPlatform = "android"
        systemInfo.osVersion = Build.VERSION.SDK_INT
        systemInfo.deviceModel = Build.MODEL
        systemInfo.appBuild = 7726
        systemInfo.screenWidth = context.resources.displayMetrics.widthPixels
        systemInfo.screenHeight = context.resources.displayMetrics.heightPixels
        return systemInfo
    }
}
