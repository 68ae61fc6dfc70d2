/*
 * Handles the feedback form's buttons, selected by index. Index 0 forwards the click to the reason
 * field, and any index above 1 opens the image picker. Index 1 sends the form: it reads the three
 * text fields, finds the reason code among the presenter's loaded reasons, and collects device
 * info. It then chains the image list through LambdaCallable, the request and two repository
 * callbacks into one Completable that reports back on the main thread. The observer ends up in
 * both the presenter's disposables and its subscription field.
 */
package app.feedback

import O3.v0_2
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import app.actions.PresenterAction as LambdaAction
import app.callables.LambdaCallable
import dynamite.AppContainer
import app.data.DelegatingCallback as LambdaConsumer
import app.data.FeedbackRepositoryCallback
import app.data.DelegatingCallback as LambdaFunction
import app.mappers.FeedbackRequestFunction
import com.telvavik.deliveryguru.data.api.models.SystemInfoJson
import com.telvavik.deliveryguru.entity.Feedback
import com.telvavik.deliveryguru.entity.FeedbackReason
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import feedback.FeedbackContract.View as FeedbackView
import java.util.Locale
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class FeedbackSubmitListener(
    val activity: FeedbackActivity,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val host = activity
                // Performing a click on the reason field lets this button reuse whatever that
                // field's click does.
                host.binding.reasonView.performClick()
            }
            1 -> {
                val host = activity
                val feedback = Feedback()
                feedback.reasonTitle = (host.binding.reasonView as AppCompatEditText).text.toString()
                feedback.email = (host.binding.emailView as AppCompatEditText).text.toString()
                feedback.message = (host.binding.messageView as AppCompatEditText).text.toString()
                val presenter = host.presenter
                (presenter.view as FeedbackView).showSending()
                val reasons = presenter.reasons
                val matching = ArrayList<FeedbackReason>()
                // Every reason whose title equals the entered text is collected, and the first
                // code wins. With reasons titled A (code x) and A (code y), the code is x; with no
                // match it is null.
                for (reason in reasons) {
                    if (reason.title == feedback.reasonTitle) {
                        matching.add(reason)
                    }
                }
                val codes = ArrayList<String?>(matching.size)
                for (reason in matching) {
                    codes.add(reason.code)
                }
                feedback.reasonCode = codes.firstOrNull()
                val uris = presenter.imageUriSet
                val systemInfo = SystemInfoJson()
                // A region that never loaded gives id 0 and an empty name.
                systemInfo.regionId = presenter.region?.id ?: 0L
                systemInfo.regionName = presenter.region?.name ?: ""
                systemInfo.uuid = AppPreferences.uuid
                systemInfo.deviceManufacturer = Build.MANUFACTURER
                systemInfo.screenScaleFactor = AppContainer.appContext().resources.displayMetrics.density
                systemInfo.appVersion = "2.27"
                systemInfo.locale = Locale.getDefault().toString()
                systemInfo.deviceType = if (AppContainer.appContext().resources.getBoolean(2130968583)) "tablet" else "phone"
                systemInfo.auid = AppPreferences.getAuid2()
                systemInfo.appPlatform = "android"
                systemInfo.osVersion = Build.VERSION.SDK_INT
                systemInfo.deviceModel = Build.MODEL
                systemInfo.appBuild = 7726
                // Screen size here is the default display's size, taken from WindowManager and
                // read into a Point.
                val display = (AppContainer.appContext().getSystemService("window") as WindowManager).defaultDisplay
                val point = Point()
                display.getSize(point)
                systemInfo.screenWidth = point.x
                systemInfo.screenHeight = point.y

                // Upload the attachments, then send the feedback with the system info
                val repository = presenter.feedbackRepository
                val uploadSource = LambdaCallable(uris, 2, repository)
                val upload = Single.fromCallable(uploadSource)
                val requestFunction = FeedbackRequestFunction(repository, feedback, systemInfo, 6)
                // flatMap runs only after the Callable's value arrives, so the request is built
                // from that result.
                val send = upload.flatMap { LambdaFunction(requestFunction, 24).apply(it) as Single<*> }
                // doOnSuccess runs its callback before the value goes downstream and
                // doAfterSuccess runs its callback after, which fixes the order of the two
                // repository callbacks.
                val firstStep = send.doOnSuccess(LambdaFunction(FeedbackRepositoryCallback(repository, 0), 25))
                val secondStep = firstStep.doAfterSuccess(LambdaFunction(FeedbackRepositoryCallback(repository, 1), 26))
                // Dropping the value leaves only completion or an error for the observer to see.
                val completable: Completable = secondStep.ignoreElement()
                val scheduled: Completable = completable.subscribeOn(presenter.appSchedulers.io())
                val mainThread: io.reactivex.rxjava3.core.Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                val onComplete = LambdaAction(15, presenter)
                val onError = LambdaConsumer(FeedbackLoadCallback(presenter, 2), 1)
                // The observer is given the send-error consumer and the presenter action to run on
                // completion.
                val observer = observers.CallbackObserver(onError, 0, onComplete)
                try {
                    scheduled.observeOn(mainThread).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is passed to v0_2.H and RxJavaPlugins.onError, then
                    // rethrown as a NullPointerException carrying it as the cause, so only that
                    // exception type leaves this subscribe.
                    v0_2.H(e)
                    io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e)
                    val npe: Throwable = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    npe.initCause(e)
                    throw npe
                }
                presenter.disposables.add(observer)
                // Storing the observer as subscription makes this send the presenter's current
                // one, in addition to being in its disposables.
                presenter.subscription = observer
            }
            else -> {
                val host = activity
                host.openImagePicker()
            }
        }
    }
}
