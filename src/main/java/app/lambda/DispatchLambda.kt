/*
 * Implements many unrelated one-argument callbacks in a single class, with the constructor's kind
 * number choosing the behaviour. The behaviours cover back-button handling on feedback and sign-in
 * screens, sign-in code submission, forwarding paging load states, and several Kotlin reflection
 * steps: finding package fragments, deserializing classes, resolving supertypes and erasing type
 * parameters. Each branch casts both the argument and the captured object to the types it expects,
 * so each kind must be built with a matching captured object. Branches that only cause side
 * effects return Unit, and the rest return the computed descriptor, type, scope or flag.
 */
package app.lambda

import app.tags.FunctionAdapter
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes as ErasureAttributes
import authflow.ActionAdapter
import authflow.AuthView
import auth.SmsCodeView as CodeViewController
import auth.AuthResultHandler as PresenterAction
import authflow.TimerAction
import builtins.BuiltinKind
import databinding.ActivityAuthBinding as ComponentBundle
import com.google.android.gms.internal.measurement.K1_2
import com.mapbox.maps.extension.style.layers.a_2
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import common.SharedUtils
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer.ClassKey
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor as DeserializedClass
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope as DeserializedScope
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as PackageProvider
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import differ.LoadStateDispatcher
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory as ClassFactory
import kotlinx.coroutines.flow.MutableStateFlow as StateValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider as DeserializedPackageProvider
import lookup.FragmentLookup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import mapping.MappingFunction
import mapping.TypeEraser
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.name.FqName
import observers.CallbackObserver
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import paging.CloseableScope
import presenters.ListController
import presenters.ListView
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner as TypeRefiner
import repository.RepositoryCallback
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer as ProjectionComputer
import screens.ScreenFragment
import session.CheckedAction
import singles.ChainedSingle
import singles.SchedulingObserver
import singles.SingleStage
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import tasks.LoadStateTask
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser.DataToEraseUpperBound as ErasureKey
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as MapSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeUtils as ProjectionFactory
import types.RefinableType
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor.Supertypes as SupertypeSet
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor as TypeConstructorBase
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

/** One-argument callbacks; [kind] selects the behaviour and [captured] is the object it works on. */
class DispatchLambda(val kind: Int, val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Any kind number that no branch lists, including negative ones, falls into the type-parameter
     * erasure branch at the end. If the argument or the captured object has the wrong type, the
     * cast throws ClassCastException before any side effect happens.
     */
    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                // Keeps only entries whose view name is among the captured names
                val entry = item as Map.Entry<*, *>
                // Every value in the entry must be a View, because the cast fails on anything
                // else. The predicate tests membership of the derived view name, not the entry
                // key.
                val value = entry.value as View
                return (captured as Collection<*>).contains(ViewNames.nameOf(value))
            }
            // Resolves the builtin type selected by the captured kind against the built-ins of
            // whichever module is passed in.
            1 -> return (item as ModuleDescriptor).builtIns().typeOf(captured as BuiltinKind)
            // Ignores its argument and always hands back the same captured type, which lets it act
            // as a constant supplier.
            2 -> return captured as KotlinType
            3 -> {
                val controller = captured as ListController
                // An inactive controller is left alone, so items arriving after deactivation are
                // not pushed to its view.
                if (controller.isActive) {
                    (controller.view as ListView).showItems(controller.source.current())
                }
                return Unit
            }
            4 -> {
                val menu = item as Menu
                // True when at least one of the captured ids maps to a visible menu item
                return (captured as List<*>).any { id ->
                    val menuItem = menu.getItem((id as Number).toLong())
                    // A missing item and a hidden item both count as not visible.
                    menuItem != null && !menuItem.isHidden
                }
            }
            5 -> {
                val activity = captured as FeedbackActivity
                // Back handling has two stages: while the reasons list is on screen, back closes
                // the activity; otherwise it returns from the feedback form to the reasons list.
                if ((activity.binding.reasonsContainer as LinearLayout).visibility == View.VISIBLE) {
                    activity.finish()
                } else {
                    // When the screen is blocked, its subscriptions are cleared before unblocking,
                    // so the switch back to the reasons list does not leave the blocked state in
                    // place.
                    if (activity.activityBlockingController.isBlocking) {
                        activity.presenter.subscriptions.clear()
                        activity.unblock()
                    }
                    (activity.binding.feedbackContainer as LinearLayout).visibility = View.GONE
                    (activity.binding.reasonsContainer as LinearLayout).visibility = View.VISIBLE
                    (activity.binding.reasonsContainer as LinearLayout).startAnimation(activity.fadeInAnimation)
                    // The title is restored from a string resource id when the reasons list comes
                    // back.
                    activity.setTitle(2131886637)
                }
                return Unit
            }
            6 -> {
                val dispatcher = captured as LoadStateDispatcher
                // With deferral off, listeners run immediately on the calling thread. Because the
                // list is copy-on-write, listeners added or removed during the loop do not disturb
                // the current pass.
                if (!((dispatcher.deferDispatch as StateValue).value as Boolean)) {
                    for (listener in dispatcher.listeners as CopyOnWriteArrayList<(Any?) -> Any?>) {
                        listener.invoke(item)
                    }
                } else {
                    // Hand the state over to the main thread, replacing any pending one
                    val handler = (dispatcher.mainHandler as Lazy<*>).value as Handler
                    val task = dispatcher.dispatchTask as LoadStateTask
                    // Removing the task before posting keeps at most one dispatch task queued. If
                    // states A and B arrive before the main thread runs, the first post is
                    // cancelled, the reference ends up holding B, and one task is posted.
                    handler.removeCallbacks(task)
                    (task.pendingState as AtomicReference<Any?>).set(item)
                    handler.post(task)
                }
                return Unit
            }
            7 -> {
                (captured as CloseableScope).close(null)
                return Unit
            }
            8 -> {
                val provider = captured as DeserializedPackageProvider
                // When no fragment exists for the name, null is returned as is. Only a found
                // fragment is initialized with the provider's components, before it is returned.
                val fragment = provider.findPackage(item as FqName)
                if (fragment != null) {
                    fragment.initialize(provider.components)
                }
                return fragment
            }
            9 -> {
                val key = item as ClassKey
                val deserializer = captured as ClassDeserializer
                val components = deserializer.components
                // Registered class factories are tried first, in iteration order, and the first
                // non-null class wins without any metadata lookup.
                for (factory in components.classFactories as Iterable<ClassFactory>) {
                    val created = factory.createClass(key.classId)
                    if (created != null) {
                        return created
                    }
                }
                val classId = key.classId
                // Excluded class ids are never deserialized here, even when metadata exists for
                // them.
                if (ClassDeserializer.EXCLUDED_CLASS_IDS.contains(classId)) {
                    return null
                }
                // Metadata carried by the key is preferred. Otherwise the finder is asked, and if
                // neither has data the result is null.
                val classData = key.classData
                    ?: (components.classDataFinder as ClassDataFinder).findClassData(classId)
                    ?: return null
                val outerClassId = classId.outerClassId()
                val nameResolver = classData.nameResolver
                val classProto = classData.classProto
                val metadataVersion = classData.metadataVersion
                // A top-level class gets a new context built from its package fragment. A nested
                // class reuses the context of its deserialized outer class.
                val context = if (outerClassId == null) {
                    // First fragment of the package that may hold the class
                    val fragment = FragmentLookup.packageFragments(
                        components.packageProvider as PackageProvider,
                        classId.packageFqName()
                    ).firstOrNull {
                        // A fragment that is not deserialized is accepted without checks. A
                        // deserialized fragment is accepted only if its member scope lists the
                        // class's short name.
                        it !is DeserializedPackageFragment ||
                            (it.memberScope() as DeserializedScope).classNames().contains(classId.shortClassName())
                    } ?: return null
                    val typeTable = TypeTable(classProto.typeTable)
                    val versionRequirements = classProto.versionRequirementTable
                    // An empty requirement list selects the shared EMPTY table.
                    val requirementTable = if (versionRequirements.requirementList.size == 0) {
                        VersionRequirementTable.EMPTY
                    } else {
                        VersionRequirementTable()
                    }
                    deserializer.components.createContext(fragment, nameResolver, typeTable, requirementTable, metadataVersion, null)
                } else {
                    // The outer class is deserialized recursively through the same deserializer.
                    // If that yields nothing, or something other than a deserialized class, lookup
                    // ends with null.
                    val outerClass = deserializer.deserializeClass(outerClassId, null) as? DeserializedClass ?: return null
                    // A nested class whose name the outer class does not declare is rejected.
                    if (!outerClass.memberScope().classNames().contains(classId.shortClassName())) {
                        return null
                    }
                    outerClass.context
                }
                // The new descriptor takes its source element from the class data, not from the
                // fragment.
                return DeserializedClass(context, classProto, nameResolver, metadataVersion, classData.source)
            }
            // A fragment without a source falls back to NO_SOURCE, so callers never receive null.
            10 -> return (captured as DeserializedPackageFragment).source ?: SourceElement.NO_SOURCE
            11 -> {
                val activity = captured as AuthActivity
                // Back handling on the sign-in screen has three stages, checked in this order: an
                // open captcha is hidden, the code stage returns to phone entry, and otherwise the
                // screen closes.
                if (((activity.captchaController.binding as ComponentBundle).captchaContainer as FrameLayout).visibility == View.VISIBLE) {
                    ((activity.captchaController.binding as ComponentBundle).captchaContainer as FrameLayout).visibility = View.GONE
                } else if ((activity.binding.codeContainer as LinearLayout).visibility == View.VISIBLE) {
                    // The keyboard is hidden only when some view currently holds focus.
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        SharedUtils.hideKeyboard(activity, currentFocus)
                    }
                    ((activity.binding.toolbarLayout as K1_2).c as Toolbar).setTitle(2131886247)
                    val codeView = activity.codeViewController
                    // Cancelling the timer and clearing the attempt count and the input make the
                    // next code request start from zero.
                    codeView.timerJob?.cancel(null)
                    codeView.resendAttempts = 0
                    codeView.codeInput.reset()
                    (codeView.binding.codeContainer as LinearLayout).visibility = View.GONE
                    (activity.binding.phoneContainer as LinearLayout).visibility = View.VISIBLE
                    (activity.binding.phoneContainer as LinearLayout).startAnimation(activity.fadeInAnim)
                } else {
                    activity.finish()
                    // Closing the sign-in screen is recorded as an analytics event right after
                    // finish is requested.
                    AnalyticsEvents.track("login screen closed", null)
                }
                return Unit
            }
            12 -> {
                val code = item as String
                val length = code.length
                val codeView = captured as CodeViewController
                // Only the length of the text matters here. One character hides the error icon,
                // lengths 0, 2 and 3 do nothing, and four or more characters submit, so "12" is
                // ignored and "1234" sends a request.
                if (length == 1) {
                    codeView.errorIcon.visibility = View.GONE
                } else if (code.length >= 4) {
                    codeView.errorText.setText("")
                    codeView.isError = false
                    // The timer text is read now, before the request starts, and is passed to the
                    // success action.
                    val timerValue = codeView.timerText.text.toString()
                    val activity = codeView.listener.activity
                    val presenter = activity.presenter
                    val secondaryValue = (activity.binding.secondaryInput as AppCompatEditText).text.toString()
                    val checked = (activity.binding.consentCheckBox as AppCompatCheckBox).isChecked
                    // A missing phone number or auth request throws IllegalStateException out of
                    // this callback before loading is shown.
                    if (presenter.phoneNumber == null) {
                        throw IllegalStateException()
                    }
                    val authRequest = presenter.authRequest ?: throw IllegalStateException()
                    (presenter.view as AuthView).showLoading()
                    val id = authRequest.id
                    val repository = presenter.authRepository
                    // The confirmation request is built in stages. The repository callback
                    // processes the result first, then the presenter action, then a mapping that
                    // carries the consent flag. The whole chain runs on the background scheduler,
                    // and the observer receives results on the main thread.
                    val confirmation = SharedUtils.wrapRequest(
                        repository.authApi.confirmCode(id, code, secondaryValue, repository.deviceId, repository.appVersion)
                    )
                    val saved = SingleStage(confirmation, FunctionAdapter(RepositoryCallback(repository, 2), 18), 1)
                    val handled = ChainedSingle(saved, ActionAdapter(PresenterAction(presenter, 2), 10), 0)
                    val mapped = ChainedSingle(handled, MappingFunction(CheckedAction(checked, presenter, 3), 29), 0)
                    val scheduled = mapped.subscribeOn(Schedulers.background())
                    val mainScheduler = MainThreadSchedulers.mainThread()
                    val observer = CallbackObserver(
                        ActionAdapter(TimerAction(presenter, timerValue, 1), 0),
                        1,
                        ActionAdapter(PresenterAction(presenter, 3), 1)
                    )
                    try {
                        // Subscribing starts the request at once, with no separate start call.
                        scheduled.subscribeActual(SchedulingObserver(observer, mainScheduler))
                    } catch (e: NullPointerException) {
                        // A NullPointerException propagates unchanged, while any other failure
                        // raised during subscription is wrapped by the call below and thrown.
                        throw e
                    } catch (e: Throwable) {
                        throw a_2.i(e, "subscribeActual failed", e)
                    }
                    // The observer is registered with the presenter's disposables only after
                    // subscribing, so the presenter can dispose a request that is still running.
                    presenter.disposables.add(observer)
                }
                return Unit
            }
            13 -> {
                val success = item as Boolean
                val activity = captured as TelegramAuthActivity
                if (success) {
                    // On success the activity reports RESULT_OK (-1) and closes. On failure it
                    // stays open and the failure handler runs instead.
                    activity.setResult(-1)
                    activity.finish()
                } else {
                    TelegramAuthActivity.onAuthFailed(activity)
                }
                return Unit
            }
            14 -> {
                (captured as ScreenFragment).handleBack()
                return Unit
            }
            15 -> {
                val supertypes = item as SupertypeSet
                val constructor = captured as TypeConstructorBase
                // The loop check runs before the supertypes are read.
                constructor.loopChecker()
                var superTypes: Collection<KotlinType> = supertypes.allTypes
                // A constructor without declared supertypes falls back to its default supertype.
                // If there is none, it ends up with an empty list.
                if (superTypes.isEmpty()) {
                    val defaultType = constructor.defaultSupertype()
                    superTypes = defaultType?.let { listOf(it) } ?: emptyList()
                }
                // A collection that is already a List is passed on without copying. The processed
                // result is stored back into the supertype set that was passed in.
                supertypes.resolvedTypes = constructor.processSupertypes(superTypes as? List<KotlinType> ?: superTypes.toList())
                return Unit
            }
            // Refines the captured type with the given refiner, then computes the member scope of
            // the refined result.
            16 -> return (captured as RefinableType).refine(item as TypeRefiner).computeScope()
            // Applies the captured function to the type and returns only the string form of its
            // result.
            17 -> return (captured as (KotlinType) -> Any).invoke(item as KotlinType).toString()
            else -> {
                val key = item as ErasureKey
                val typeParameter = key.typeParameter
                val eraser = captured as TypeEraser
                val attributes = key.attributes
                val visited = attributes.visitedTypeParameters
                // The cycle guard: if the parameter's original has already been visited in this
                // erasure, the fallback type is returned instead of recursing.
                if (visited != null && visited.contains(typeParameter.original())) {
                    return eraser.fallbackType(attributes)
                }
                val defaultType = typeParameter.defaultType()
                // A LinkedHashSet removes duplicate parameters and keeps the order in which they
                // were found.
                val parameters = LinkedHashSet<TypeParameterDescriptor>()
                SharedUtils.collectTypeParameters(defaultType, defaultType, parameters, visited)
                // Substitutions are keyed by each parameter's type constructor. A parameter that
                // is already visited becomes a star projection, and every other one gets a
                // projection computed from its erased upper bound.
                val substitutions = parameters.associateBy({ it.typeConstructor() }) { parameter ->
                    if (visited != null && visited.contains(parameter)) {
                        ProjectionFactory.starProjection(parameter, attributes)
                    } else {
                        val currentVisited = attributes.visitedTypeParameters
                        // The nested erasure gets a copy of the attributes whose visited set also
                        // contains the current type parameter. A nested erasure that comes back to
                        // this parameter therefore stops at the cycle guard above.
                        val erasedBound = eraser.erasedUpperBound(
                            parameter,
                            ErasureAttributes.copyWith(
                                attributes,
                                0,
                                false,
                                if (currentVisited != null) currentVisited + typeParameter else setOf(typeParameter),
                                null,
                                47
                            )
                        )
                        ProjectionComputer.compute(parameter, attributes, eraser, erasedBound)
                    }
                }
                val substitutor = TypeSubstitutor.create(MapSubstitution(substitutions, false))
                val upperBounds = typeParameter.getUpperBounds()
                // The parameter's declared upper bounds are substituted with the projections built
                // above, which yields the erased bounds.
                val erasedBounds = eraser.substitutedUpperBounds(substitutor, upperBounds, attributes)
                if (erasedBounds.isNotEmpty()) {
                    // More than one computed bound fails with IllegalArgumentException. No bound
                    // at all leads to the fallback type below.
                    require(erasedBounds.size == 1) {
                        "Should only be one computed upper bound if no need to intersect all bounds"
                    }
                    return erasedBounds.single()
                }
                return eraser.fallbackType(attributes)
            }
        }
    }
}
