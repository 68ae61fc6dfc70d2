/*
 * Holds several unrelated roles in one class, chosen by the integer kind that each constructor
 * sets. The roles are a view-binding holder for inflated layouts, a filter that lets a component
 * reach only the dependencies it declared, an HTTP request builder, a lazily created ViewModel, an
 * annotation-argument visitor that forwards to a delegate, a topic queue loaded from shared
 * preferences, a payment-bindings list, an error-dialog presenter and a font-request description.
 * Each constructor fills the untyped slots m1..m5 with that role's state, and each method casts
 * those slots to the types its own role expects. A method called on an instance built for another
 * role fails with a cast or null error, so every method must be paired with a matching
 * constructor.
 */
package app.holder

import actions.ErrorActions
import android.content.SharedPreferences
import okhttp3.internal.http.HttpMethod as HttpMethodRules
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.ui.base.BaseActivity
import androidx.lifecycle.ViewModelProvider as ItemBindingProvider
import callbacks.DialogAction
import clicks.ClickAction
import okhttp3.Headers.Companion as HeaderChecks
import collections.ListHelpers
import androidx.viewbinding.ViewBindings as ViewLookup
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.NavbarTitleContainer
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.utils.ResourceManager
import common.PaymentOption
import okhttp3.HttpUrl.Builder as UrlBuilder
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import org.joda.time.convert.ConverterSet
import kotlin.Lazy as LazyValue
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import com.google.firebase.components.MissingDependencyException
import app.dialog.DialogManager as DialogsController
import dialogs.ErrorDialogBuilder
import app.network.ApiError as ApiException
import app.network.ApiErrorCode as ErrorType
import com.google.firebase.events.Publisher as EventPublisher
import okhttp3.Headers.Builder as HeadersBuilder
import okhttp3.HttpUrl
import network.request.Request
import okhttp3.RequestBody
import com.google.firebase.inject.Provider as ComponentProvider
import app.error.ErrorMapper as ErrorTextMapper
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import navigation.Router
import payment.BindingClickListener
import payment.PaymentBindingItem
import payment.PaymentMethodsListener
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents as ResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import androidx.core.widget.TextViewCompat as TextAppearance
import tasks.QueueTask
import org.joda.time.convert.Converter
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.viewmodel.CreationExtras
import visitors.AnnotationArgumentsCollector
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import kotlin.reflect.KClass

/**
 * Shared holder whose behaviour depends on [kind]; the five slots [m1]..[m5]
 * keep whatever state the selected kind needs.
 */
class CheckoutErrorDialog : DependencyContainer, AnnotationArgumentVisitor, LazyValue, ViewBinding {
    /**
     * Fixed at construction; getRoot and toString switch on it, and the other methods rely on the
     * caller having used the matching constructor.
     */
    @JvmField
    val kind: Int
    @JvmField
    var m1: Any? = null
    @JvmField
    var m2: Any? = null
    @JvmField
    var m3: Any? = null
    @JvmField
    var m4: Any? = null
    @JvmField
    var m5: Any? = null

    /**
     * Used by the view-binding factories below: the root goes in m1, where getRoot returns it cast
     * to the layout type that the kind selects.
     */
    constructor(root: ViewGroup?, first: View?, second: View?, text: TextView?, last: View?, kind: Int) {
        this.kind = kind
        m1 = root
        m2 = first
        m3 = second
        m4 = text
        m5 = last
    }

    constructor(root: ViewGroup?, first: Any?, second: View?, third: Any?, otherRoot: ViewGroup?, last: Any?, kind: Int) {
        this.kind = kind
        m1 = root
        m2 = first
        m3 = second
        m4 = third
        m5 = last
    }

    /**
     * Leaves every slot null, so only methods that read no slot can be used on this instance.
     */
    constructor(flag: Boolean) {
        kind = 4
    }

    /**
     * Payment-list role: m1 is the parent that showBindings inflates rows into, m3 supplies the
     * label of the extra row, and m5 later holds the current selection.
     */
    constructor(container: ViewGroup?, dialogsController: DialogsController?, option: PaymentOption?, listener: PaymentMethodsListener?) {
        kind = 1
        m1 = container
        m2 = dialogsController
        m3 = option
        m4 = listener
    }

    /**
     * Error-dialog role: showError reads the activity from m1, the error text mapper from m3 and
     * the resource manager from m4, and showApiError also reads m4.
     */
    constructor(
        activity: BaseActivity?,
        router: Router?,
        errorTextMapper: ErrorTextMapper?,
        resourceManager: ResourceManager,
        dialogsController: DialogsController
    ) {
        kind = 7
        m1 = activity
        m2 = router
        m3 = errorTextMapper
        m4 = resourceManager
        m5 = dialogsController
    }

    /**
     * Lazy ViewModel role: the three producers are invoked only on the first getValue call, and
     * the created model is cached in m5, which starts null.
     */
    constructor(viewModelClass: KClass<*>, storeProducer: (() -> Any?)?, factoryProducer: (() -> Any?)?, extrasProducer: (() -> Any?)?) {
        kind = 6
        m1 = viewModelClass
        m2 = storeProducer
        m3 = factoryProducer
        m4 = extrasProducer
    }

    /**
     * Sorts every declared dependency into one allowed-key set per access style, and the get,
     * getProvider, getDeferred and setOf methods later check a key against these sets before
     * delegating to the container in m5.
     */
    constructor(component: ComponentDescriptor, container: DependencyContainer?) {
        kind = 0
        val directTypes = HashSet<QualifiedKey>()
        val providerTypes = HashSet<QualifiedKey>()
        val deferredTypes = HashSet<QualifiedKey>()
        val setTypes = HashSet<QualifiedKey>()
        val providedSetTypes = HashSet<QualifiedKey>()
        for (entry in component.dependencies as Set<*>) {
            val dependency = entry as ComponentDependency
            val injection = dependency.injection
            val type = dependency.type
            val qualified = dependency.qualified
            // Trace of the split: injection 0 with type 2 lands in setTypes, injection 0 with any
            // other type in directTypes, and injection 2 in deferredTypes whatever the type. Any
            // other injection lands in providedSetTypes when the type is 2 and in providerTypes
            // otherwise.
            if (injection == 0) {
                if (type == 2) {
                    setTypes.add(qualified)
                    continue
                }
                directTypes.add(qualified)
                continue
            }
            if (injection == 2) {
                deferredTypes.add(qualified)
                continue
            }
            if (type == 2) {
                providedSetTypes.add(qualified)
                continue
            }
            providerTypes.add(qualified)
        }
        // A component that publishes events may request the event publisher directly even though
        // it did not list it as a dependency.
        if (!component.publishedEvents.isEmpty()) {
            directTypes.add(QualifiedKey.of(EventPublisher::class.java))
        }
        // The sets are wrapped read-only, so the permitted keys cannot change after construction.
        m1 = Collections.unmodifiableSet(directTypes)
        m2 = Collections.unmodifiableSet(providerTypes)
        m3 = Collections.unmodifiableSet(deferredTypes)
        m4 = Collections.unmodifiableSet(setTypes)
        Collections.unmodifiableSet(providedSetTypes)
        m5 = container
    }

    constructor(
        root: CoordinatorLayout?,
        firstProgress: ProgressBar?,
        secondProgress: ProgressBar?,
        layout: CoordinatorLayout?,
        placeholder: CheckoutErrorDialog?,
        webView: WebView?
    ) {
        // getRoot returns m1 as a CoordinatorLayout for kind 13.
        kind = 13
        m1 = root
        m2 = firstProgress
        m3 = secondProgress
        m4 = placeholder
        m5 = webView
    }

    /**
     * Font-request role, read back by toString for kind 2.
     */
    constructor(certificates: List<*>, authority: String, packageName: String, query: String?) {
        kind = 2
        m1 = authority
        m2 = packageName
        m3 = query
        m4 = certificates
        // Joins the three parts with dashes. For example, authority "a", package "p" and a null
        // query give "a-p-null".
        m5 = "$authority-$packageName-$query"
    }

    /**
     * Topic-queue role. The deque in m4 is both the queue and the lock that every queue method
     * synchronizes on. m2 is the preferences key, and m3 is the separator used to split the stored
     * string.
     */
    constructor(preferences: SharedPreferences?, executor: Executor?) {
        kind = 8
        m4 = ArrayDeque<String>()
        m1 = preferences
        m2 = "topic_operation_queue"
        m3 = ","
        m5 = executor
    }

    constructor(components: ResolverComponents, typeParameterResolver: TypeParameterResolver, delegateForDefaultTypeQualifiers: LazyValue) {
        kind = 3
        m1 = components
        m2 = typeParameterResolver
        m3 = delegateForDefaultTypeQualifiers
        m4 = delegateForDefaultTypeQualifiers
        // Created last, after m1..m4 are set, and handed this instance together with the type
        // parameter resolver.
        m5 = JavaTypeResolver(this, typeParameterResolver)
    }

    /**
     * Any kind other than 18 starts as a request builder whose method is GET, whose header list is
     * empty and whose tag map is empty. The URL in m1 stays null until setUrl is called.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Kind 18 leaves all slots null, and toString for that kind casts each slot to a
        // ConverterSet, so all five must hold one before toString is called.
        when (kind) {
            18 -> {}
            else -> {
                // Request builder defaults
                m5 = LinkedHashMap<Any, Any>()
                m2 = "GET"
                m3 = HeadersBuilder(0, false)
            }
        }
    }

    /**
     * Annotation-visitor role. m1 and m2 both hold the delegate, so the visit methods and visitEnd
     * forward to the same object. m3, m4 and m5 are used only when visitEnd stores the collected
     * value.
     */
    constructor(delegate: AnnotationArgumentsCollector?, collector: AnnotationArgumentsCollector?, name: Name?, annotations: ArrayList<*>?) {
        kind = 5
        m2 = delegate
        m3 = collector
        m4 = name
        m5 = annotations
        m1 = delegate
    }

    /**
     * Wraps the class in a QualifiedKey and applies the same declared-set check as the key
     * overload.
     */
    fun setOf(type: Class<*>): Set<*>? {
        return setOf(QualifiedKey.of(type))
    }

    /**
     * The message is built from the mapped error. The main button keeps the caller's text and
     * action, and the second button appears only when its text is non-null.
     */
    fun showError(exception: ApiException, mainButtonText: String?, showSecondButton: Boolean, mainButtonAction: () -> Any?) {
        val errorText = (m3 as ErrorTextMapper).map(exception)
        val activity = m1 as BaseActivity
        // The extra button is not offered on the splash and menu screens.
        val secondButtonText = if (showSecondButton &&
            activity.javaClass != SplashActivity::class.java &&
            activity.javaClass != MenuActivity::class.java
        ) (m4 as ResourceManager).getString(2131886358) else null
        val builder = ErrorDialogBuilder(activity)
        builder.title = errorText.title
        builder.message = errorText.message
        builder.mainButtonText = mainButtonText
        builder.mainButtonAction = mainButtonAction
        // The second button's action is created with this holder, so it can reach the holder's
        // slots when it runs.
        val secondButtonAction = DialogAction(20, this)
        builder.secondButtonText = secondButtonText
        builder.secondButtonAction = secondButtonAction
        builder.show(activity)
    }

    /**
     * Stores one tag per class in m5. A null value removes the entry for that class, and a new
     * value replaces any earlier one after passing a cast check through type.cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun setTag(type: Class<*>, value: Any?) {
        if (value == null) {
            (m5 as MutableMap<Class<*>, Any>).remove(type)
        } else {
            if ((m5 as MutableMap<Class<*>, Any>).isEmpty()) {
                m5 = LinkedHashMap<Class<*>, Any>()
            }
            val tags = m5 as MutableMap<Class<*>, Any>
            // type.cast throws if the value is not an instance of type, so a wrongly typed tag
            // fails here and never reaches build.
            tags[type] = type.cast(value)!!
        }
    }

    /**
     * Parses the URL into m1. It must be called before build, because build throws when m1 is
     * still null.
     */
    fun setUrl(url: String) {
        var target = url
        // Web socket schemes are mapped to their HTTP counterparts.
        if (target.startsWith("ws:", ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = UrlBuilder()
        builder.parse(null, target)
        m1 = builder.build()
    }

    /**
     * True once getValue has created and cached the ViewModel in m5.
     */
    override fun isInitialized(): Boolean {
        return (m5 as ViewModel?) != null
    }

    /**
     * Only keys in the direct set, filled by the dependency constructor, may be fetched. Any other
     * class throws before the container in m5 is asked for it.
     */
    override fun get(type: Class<*>): Any? {
        val qualified = QualifiedKey.of(type)
        if (!(m1 as Set<*>).contains(qualified)) {
            val message = "Attempting to request an undeclared dependency $type."
            throw MissingDependencyException(message, 1)
        }
        val instance = (m5 as DependencyContainer).get(type)
        // Any type other than the event publisher is returned exactly as the backing container
        // gave it.
        if (type != EventPublisher::class.java) {
            return instance
        }
        val publisher = instance as EventPublisher?
        return RestrictedEventPublisher()
    }

    /**
     * Kinds 9 to 16 cast m1 to a specific layout type, and every other kind expects a Toolbar in
     * m1. For example, bindToolbar creates kind 17, which falls into the Toolbar branch.
     */
    override fun getRoot(): View {
        return when (kind) {
            9 -> m1 as ConstraintLayout
            10 -> m1 as FrameLayout
            11 -> m1 as ConstraintLayout
            12 -> m1 as ConstraintLayout
            13 -> m1 as CoordinatorLayout
            14 -> m1 as ConstraintLayout
            15 -> m1 as LinearLayout
            16 -> m1 as ConstraintLayout
            else -> m1 as Toolbar
        }
    }

    /**
     * Performs the same declared check as the class overload, but the qualified key is checked as
     * given.
     */
    override fun get(qualified: QualifiedKey): Any? {
        if (!(m1 as Set<*>).contains(qualified)) {
            throw MissingDependencyException("Attempting to request an undeclared dependency $qualified.", 1)
        }
        return (m5 as DependencyContainer).get(qualified)
    }

    override fun getProvider(type: Class<*>): ComponentProvider? {
        return getProvider(QualifiedKey.of(type))
    }

    /**
     * Permitted keys are the ones the dependency constructor placed in the deferred set in m3.
     */
    override fun getDeferred(qualified: QualifiedKey): DeferredComponent? {
        if (!(m3 as Set<*>).contains(qualified)) {
            throw MissingDependencyException("Attempting to request an undeclared dependency Deferred<$qualified>.", 1)
        }
        return (m5 as DependencyContainer).getDeferred(qualified)
    }

    /**
     * Ends the delegate's visit first. It then wraps the single collected annotation from the m5
     * list and hands it to the collector in m3 under the name in m4.
     */
    override fun visitEnd() {
        (m2 as AnnotationArgumentVisitor).visitEnd()
        val value = AnnotationValue(ListHelpers.singleItem(m5 as ArrayList<*>) as AnnotationDescriptor)
        (m3 as AnnotationArgumentsCollector).setArgument(m4 as Name?, value)
    }

    /**
     * Creates the model once and returns the cached one on every later call. Every producer must
     * return a non-null value of the type that is cast here, or the first call throws.
     */
    override fun getValue(): Any? {
        var viewModel = m5 as ViewModel?
        if (viewModel == null) {
            val store = (m2 as Function0<*>).invoke() as ViewModelStore
            val factory = (m3 as Function0<*>).invoke() as ViewModelProvider.Factory
            val extras = (m4 as Function0<*>).invoke() as CreationExtras
            val provider = ItemBindingProvider(store, factory, extras)
            val modelClass = m1 as KClass<*>
            // Local and anonymous classes have no qualified name, so they are rejected before any
            // model is created.
            val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is built only from the class name, so two holders that use the same class
            // and the same store receive the same model instance.
            viewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className")
            m5 = viewModel
        }
        return viewModel
    }

    override fun visit(name: Name?, value: Any?) {
        (m1 as AnnotationArgumentVisitor).visit(name, value)
    }

    /**
     * Permitted keys are those in m4, which holds the set-of dependencies collected when injection
     * was 0 and type was 2.
     */
    override fun setOf(qualified: QualifiedKey): Set<*>? {
        if (!(m4 as Set<*>).contains(qualified)) {
            throw MissingDependencyException("Attempting to request an undeclared dependency Set<$qualified>.", 1)
        }
        return (m5 as DependencyContainer).setOf(qualified)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId?, enumEntryName: Name?) {
        (m1 as AnnotationArgumentVisitor).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue?) {
        (m1 as AnnotationArgumentVisitor).visitClassLiteral(name, value)
    }

    /**
     * Permitted keys are those in m2, the provider set filled when injection was neither 0 nor 2
     * and the type was not 2.
     */
    override fun getProvider(qualified: QualifiedKey): ComponentProvider? {
        if (!(m2 as Set<*>).contains(qualified)) {
            throw MissingDependencyException("Attempting to request an undeclared dependency Provider<$qualified>.", 1)
        }
        return (m5 as DependencyContainer).getProvider(qualified)
    }

    /**
     * Appends a value and keeps any earlier values that share the same name, unlike setHeader.
     */
    fun addHeader(name: String, value: String) {
        (m3 as HeadersBuilder).add(name, value)
    }

    override fun visitAnnotation(classId: ClassId?, name: Name?): AnnotationArgumentVisitor? {
        return (m1 as AnnotationArgumentVisitor).visitAnnotation(classId, name)
    }

    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        return (m1 as AnnotationArgumentVisitor).visitArray(name)
    }

    /**
     * Takes a snapshot of the builder. The tags are copied into a read-only map, so later setTag
     * calls on this holder do not change a request already built.
     */
    fun build(): Request {
        val url = m1 as HttpUrl? ?: throw IllegalStateException("url == null")
        // The method is GET unless setMethod has replaced it. The body in m4 stays null unless
        // setMethod supplied one.
        val method = m2 as String?
        val headers = (m3 as HeadersBuilder).build()
        val body = m4 as RequestBody?
        val tags = m5 as LinkedHashMap<*, *>
        val immutableTags: Map<*, *> = if (tags.isEmpty()) {
            emptyMap<Any, Any>()
        } else {
            Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(tags))
        }
        return Request(url, method, headers, body, immutableTags)
    }

    /**
     * Kind 2 lists the font-request fields, kind 18 reports how many converters each of the five
     * sets holds, and every other kind uses the default string.
     */
    override fun toString(): String {
        when (kind) {
            2 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (m1 as String?) + ", mProviderPackage: " +
                        (m2 as String?) + ", mQuery: " + (m3 as String?) + ", mCertificates:"
                )
                // The loop writes one bracketed group for each certificate list and Base64-encodes
                // each byte array in it with flags 0, the default encoding. It returns once every
                // list has been written.
                var i = 0
                while (true) {
                    val certificates = m4 as List<*>
                    if (i >= certificates.size) {
                        // The trailing text is fixed, so it reads 0 no matter how many certificate
                        // lists were printed.
                        return builder.append("}mCertificatesArray: 0").toString()
                    }
                    builder.append(" [")
                    val list = certificates[i] as List<*>
                    for (j in 0 until list.size) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                    i++
                }
            }
            18 -> {
                val builder = StringBuilder("ConverterManager[")
                    .append(((m1 as ConverterSet).converters as Array<Converter>).size).append(" instant,")
                    .append(((m2 as ConverterSet).converters as Array<Converter>).size).append(" partial,")
                    .append(((m3 as ConverterSet).converters as Array<Converter>).size).append(" duration,")
                    .append(((m4 as ConverterSet).converters as Array<Converter>).size).append(" period,")
                return builder.append(((m5 as ConverterSet).converters as Array<Converter>).size)
                    .append(" interval]").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Wraps the class in a QualifiedKey and applies the same deferred-set check as the key
     * overload.
     */
    fun getDeferred(type: Class<*>): DeferredComponent? {
        return getDeferred(QualifiedKey.of(type))
    }

    /**
     * Validates the name and value first. It then drops every existing value for that name, so the
     * header ends up with exactly one value.
     */
    fun setHeader(name: String, value: String) {
        val headers = m3 as HeadersBuilder
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        headers.removeAll(name)
        headers.addLenient(name, value)
    }

    /**
     * Checks that the method and body fit together before storing both. For example, POST with a
     * null body is rejected, DELETE with a null body is accepted, and GET with a body is rejected
     * when permitsRequestBody returns false for it.
     */
    fun setMethod(method: String, body: RequestBody?) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            // These methods cannot be sent without a body.
            if (method == "POST" || method == "PUT" || method == "PATCH" ||
                method == "PROPPATCH" || method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpMethodRules.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        // Both slots are written only after every check passes, so a rejected call leaves the
        // previous method and body unchanged.
        m2 = method
        m4 = body
    }

    /**
     * Returns the head of the queue without removing it, or null when the queue is empty.
     */
    fun peekFirstTopic(): String? {
        synchronized(m4 as ArrayDeque<*>) {
            return (m4 as ArrayDeque<*>).peek() as String?
        }
    }

    /**
     * The removal and the scheduling happen under the same lock. A task is queued on the executor
     * in m5 only when the topic was actually present.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeTopic(topic: Any?): Boolean {
        synchronized(m4 as ArrayDeque<*>) {
            val removed = (m4 as ArrayDeque<Any?>).remove(topic)
            if (removed) {
                val task = QueueTask(27, this)
                (m5 as Executor).execute(task)
            }
            return removed
        }
    }

    /**
     * Stores the selection in m5 before building the rows, so the style comparison below and the
     * extra row read the new value. Each row is tagged with its item key and gets separate
     * listeners for selecting and deleting.
     */
    fun showBindings(items: ArrayList<*>, selected: PaymentBindingJson?) {
        m5 = selected
        val parent = m1 as ViewGroup
        for (entry in items) {
            val item = entry as PaymentBindingItem
            val itemBinding = ItemBindingProvider.inflate(LayoutInflater.from(parent.context), parent)
            val row: View = itemBinding.root as LinearLayout
            row.tag = item.key
            val title = itemBinding.title as TextView
            title.text = item.title
            var style = 2131951940
            // A row gets the second style id when the binding built from its id and title equals
            // the current selection. Every other row gets the first style id.
            if (PaymentBindingJson(item.bindingId, item.title) == m5 as PaymentBindingJson?) {
                style = 2131951943
            }
            TextAppearance.apply(title, style)
            row.setOnClickListener(BindingClickListener(this, item, 0))
            val deleteListener = BindingClickListener(this, item, 1)
            (itemBinding.deleteButton as AppCompatImageButton).setOnClickListener(deleteListener)
        }
        // With no items, nothing at all is inflated, including this extra row.
        if (!items.isEmpty()) {
            // Extra row for the option that is not a saved binding.
            val optionBinding = ItemBindingProvider.inflate(LayoutInflater.from(parent.context), parent)
            val label = (m3 as PaymentOption).titleRes
            val title = optionBinding.title as TextView
            title.setText(label)
            // The extra row gets the style used for a matched binding row only when the selection
            // is null.
            TextAppearance.apply(title, if (m5 as PaymentBindingJson? == null) 2131951943 else 2131951940)
            title.setOnClickListener(ClickAction(3, this))
            // The extra row is not a saved binding, so its delete button is hidden.
            val deleteButton: View = optionBinding.deleteButton as AppCompatImageButton
            deleteButton.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        var sharedInstance: CheckoutErrorDialog? = null

        /** Bit 2 of [defaults] selects the default button text, bit 4 the default action. */
        @JvmStatic
        fun showApiError(
            dialog: CheckoutErrorDialog,
            exception: Throwable,
            mainButtonText: String?,
            mainButtonAction: (() -> Any?)?,
            defaults: Int
        ) {
            // The masks are tested as values. For example, defaults 6 sets both the text and the
            // action, while defaults 2 replaces only the text and keeps the caller's action.
            var buttonText = mainButtonText
            var buttonAction = mainButtonAction
            if ((defaults and 2) != 0) {
                buttonText = (dialog.m4 as ResourceManager).getString(2131886666)
            }
            if ((defaults and 4) != 0) {
                buttonAction = ErrorActions.NONE
            }
            // If a value is null and its default bit is not set, the call throws here before any
            // dialog is shown.
            val text = buttonText!!
            val action = buttonAction!!
            // Any other throwable passes through without showing anything. The second button is
            // offered unless the error code is NO_INTERNET_CONNECTION.
            if (exception is ApiException) {
                dialog.showError(exception, text, exception.code != ErrorType.NO_INTERNET_CONNECTION, action)
            }
        }

        /**
         * Looks up the four required children in order, updating id before each lookup, so the
         * exception names the first view that is missing. The root must be a ConstraintLayout,
         * which matches what getRoot returns for kind 14.
         */
        @JvmStatic
        fun bindErrorView(view: View): CheckoutErrorDialog {
            var id = 2131296648
            val image = ViewLookup.findChildViewById(view, 2131296648) as AppCompatImageView?
            if (image != null) {
                id = 2131296649
                val button = ViewLookup.findChildViewById(view, 2131296649) as AppCompatButton?
                if (button != null) {
                    id = 2131296653
                    val title = ViewLookup.findChildViewById(view, 2131296653) as AppCompatTextView?
                    if (title != null) {
                        id = 2131296656
                        val message = ViewLookup.findChildViewById(view, 2131296656) as AppCompatTextView?
                        if (message != null) {
                            return CheckoutErrorDialog(view as ConstraintLayout, image, button, title, message, 14)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        fun bindCartPanel(view: View): CheckoutErrorDialog {
            val layout = view as LinearLayout
            var id = 2131296434
            val container = ViewLookup.findChildViewById(view, 2131296434) as RelativeLayout?
            if (container != null) {
                id = 2131296461
                val cartButton = ViewLookup.findChildViewById(view, 2131296461) as CartButton?
                if (cartButton != null) {
                    id = 2131296927
                    val firstText = ViewLookup.findChildViewById(view, 2131296927) as TextView?
                    if (firstText != null) {
                        id = 2131297030
                        val secondText = ViewLookup.findChildViewById(view, 2131297030) as TextView?
                        if (secondText != null) {
                            return CheckoutErrorDialog(layout, container, cartButton, firstText, secondText, 15)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /**
         * Requires six children, but only the cart view, icon and title are kept. The toolbar
         * fills both m1 and m5, and getRoot returns it for kind 17.
         */
        @JvmStatic
        fun bindToolbar(view: View): CheckoutErrorDialog {
            var id = 2131296464
            val cartView = ViewLookup.findChildViewById(view, 2131296464) as CartView?
            if (cartView != null) {
                id = 2131296847
                if (ViewLookup.findChildViewById(view, 2131296847) as NavbarTitleContainer? != null) {
                    id = 2131296848
                    val icon = ViewLookup.findChildViewById(view, 2131296848) as AppCompatImageView?
                    if (icon != null) {
                        id = 2131296852
                        val title = ViewLookup.findChildViewById(view, 2131296852) as TextView?
                        if (title != null) {
                            id = 2131297099
                            if (ViewLookup.findChildViewById(view, 2131297099) as TextView? != null) {
                                id = 2131297258
                                if (ViewLookup.findChildViewById(view, 2131297258) as LinearLayout? != null) {
                                    val toolbar = view as Toolbar
                                    return CheckoutErrorDialog(toolbar, cartView, icon, title, toolbar, 17)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /**
         * Builds the queue and refills it from preferences while holding the queue lock, so no
         * other queue method can run against a half-loaded deque.
         */
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences?, executor: Executor?): CheckoutErrorDialog {
            val queue = CheckoutErrorDialog(preferences, executor)
            synchronized(queue.m4 as ArrayDeque<*>) {
                @Suppress("UNCHECKED_CAST")
                val topics = queue.m4 as ArrayDeque<String>
                topics.clear()
                // A missing entry reads as an empty string, which leaves the queue empty.
                val stored = (queue.m1 as SharedPreferences).getString(queue.m2 as String, "")
                // Only a stored value that contains the separator is parsed. For example, "a,b,"
                // splits into "a", "b" and an empty part, and the empty part is skipped.
                if (!TextUtils.isEmpty(stored) && stored!!.contains(queue.m3 as String)) {
                    val parts = stored.split(Regex(queue.m3 as String))
                    if (parts.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (part in parts) {
                        if (!TextUtils.isEmpty(part)) {
                            topics.add(part)
                        }
                    }
                }
            }
            return queue
        }
    }
}
