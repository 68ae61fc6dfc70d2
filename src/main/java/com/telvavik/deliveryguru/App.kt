/*
 * The application class: it prepares secondary dex code before startup and then sets up the
 * current process. onCreate finds the name of its own process. Other processes only start
 * analytics. The main process also publishes the static instance, plants a log tree, sets tracker,
 * lifecycle and RxJava error hooks, fills preference defaults, configures fonts, links the cart
 * manager to auth, menu and promo-code streams, requests a messaging token and applies the saved
 * locale. The subscriptions go into the cart manager's disposables, which onTerminate reaches
 * through launchServices, so launchServices must be set in onCreate before termination.
 */
package com.telvavik.deliveryguru

import com.google.firebase.FirebaseApp as AppRegistrar

import app.cart.CartManagerCallback as CartCallbackAdapter

import app.logging.LogTree
import app.logging.LogUtils

import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Process
import android.provider.Settings
import android.util.Log

import app.cart.CartManager
import app.errors.ErrorConsumer as MultiCallback
import dagger.hilt.EntryPoints as ActivityContext
import app.di.AppComponent
import app.di.AppLifecycle
import app.di.BaseApplication
import app.di.ForegroundTracker
import entrypoints.AppEntryPoint
import dynamite.AppContainer as AppHolder
import app.orders.Forwarder
import observers.CallbackObserver
import app.shared.ErrorMapper
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.my.tracker.MyTracker
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.CartEventHandler
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings

import dex.SecondaryDexInstaller

import io.github.inflationx.viewpump.ViewPump

import io.reactivex.rxjava3.plugins.RxJavaPlugins as PaymentRequestSerializer

import io.reactivex.rxjava3.schedulers.Schedulers as ObserveSchedulers

import app.callbacks.AppStartCallbacks as ResultHandler

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor

import java.io.File
import java.util.Locale

class App : BaseApplication() {
    /**
     * Read in the main-process branch of onCreate, so it must be assigned before then; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appLifecycle: AppLifecycle
    /**
     * Holds the system language captured just before onCreate replaces the default locale; it
     * stays null in other processes.
     */
    var defaultLanguage: String? = null
    /**
     * Wraps the CartManager; onTerminate reads its delegate to dispose the cart subscriptions.
     */
    lateinit var launchServices: ErrorMapper

    fun component(): AppEntryPoint {
        // Looks up AppEntryPoint through ActivityContext.get for this application; onCreate casts
        // the result to AppComponent to reach its providers.
        val entryPoint = ActivityContext.get(this, AppEntryPoint::class.java)
        return entryPoint as AppEntryPoint
    }

    /**
     * Secondary dex files are only installed when the VM lacks built-in multidex support, and this
     * must finish before any code from those files is loaded.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        val installedApks = SecondaryDexInstaller.installedApks
        Log.i("MultiDex", "Installing application")
        if (SecondaryDexInstaller.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                var applicationInfo: ApplicationInfo?
                try {
                    // A test Context can throw here; the failure is treated the same as a missing
                    // ApplicationInfo.
                    applicationInfo = getApplicationInfo()
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    applicationInfo = null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    // Returning here skips both installation and the "install done" log.
                    return
                }
                // Installs from the APK at sourceDir, using dataDir as the app's data location.
                SecondaryDexInstaller.install(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any install failure aborts startup with a RuntimeException that carries the
                // original message.
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    fun initAnalytics() {
        // The AppMetrica key comes from a string resource; activation must come before enabling
        // activity auto-tracking.
        val config = AppMetricaConfig.newConfigBuilder(getString(2131886738)).build()
        AppMetrica.activate(applicationContext, config)
        AppMetrica.enableActivityAutoTracking(this)
        // Varioqub's client id is "appmetrica." plus a string resource, and it reports through the
        // AppMetrica adapter.
        Varioqub.init(VarioqubSettings.Builder("appmetrica." + getString(2131886737)).build(), AppMetricaAdapter(this), this)
    }

    fun initMessaging() {
        // Messaging is skipped unless Play Services reports 0, which is ConnectionResult.SUCCESS.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0) return
        val firebaseMessaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance()
        }
        // The token is fetched asynchronously, and ResultHandler(4) receives the completed task.
        firebaseMessaging.token.addOnCompleteListener(ResultHandler(4))
    }

    override fun onCreate() {
        super.onCreate()
        val name = packageName
        val myPid = Process.myPid()
        // Finds this process's name by matching its pid; if no entry matches, processName stays
        // null, which counts as a non-main process below.
        val systemService = getSystemService("activity")
        val iterator = (systemService as ActivityManager).runningAppProcesses.iterator()
        var processName: String? = null
        while (true) {
            if (!iterator.hasNext()) {
                processName = null
                break
            }
            val processInfo = iterator.next()
            if (processInfo.pid == myPid) {
                processName = processInfo.processName
                break
            }
        }
        // Processes other than the main one only set up analytics
        if (name != processName) {
            initAnalytics()
        } else {
            // Set first in the main branch so later startup code can use App.instance; it is never
            // set in other processes.
            instance = this
            val tree = LogTree(1)
            if (tree === LogUtils.rootTree) {
                throw IllegalArgumentException("Cannot plant Timber into itself.")
            }
            val trees = LogUtils.trees
            synchronized(trees) {
                trees.add(tree)
                // The array snapshot is rebuilt under the same lock as the list, so readers of
                // treeArray never see a half-updated copy.
                LogUtils.treeArray = trees.toArray(arrayOfNulls<LogTree>(trees.size)) as Array<LogTree>
            }
            initAnalytics()
            val trackerKey = getString(2131886545)
            // The tracker is only started when the key resource is non-empty.
            if (trackerKey.length > 0) {
                MyTracker.initTracker(trackerKey, this)
            }
            registerActivityLifecycleCallbacks(ForegroundTracker(appLifecycle))
            // Errors that RxJava cannot deliver to a subscriber go to ResultHandler(3) instead of
            // the default handler.
            PaymentRequestSerializer.setErrorHandler(ResultHandler(3))

            // Fill in preference defaults that have not been stored yet
            val properties = AppPreferences.properties
            val closedDialogProperty = properties[13]
            val closedDialogShownProperty = AppPreferences.closedDialogShownProperty
            val preferences = AppPreferences
            // Reset to false on every main-process start, unlike the values below, which are only
            // filled when empty.
            closedDialogShownProperty.setValue(preferences, closedDialogProperty, false)
            val currencyProperty = properties[30]
            val currencyCodeProperty = AppPreferences.currencyCodeProperty
            // An empty stored string counts as unset, so only then is the resource default
            // written.
            if (currencyCodeProperty.getValue(preferences, currencyProperty).length == 0) {
                val currency = AppHolder.instance().getString(2131886252)
                currencyCodeProperty.setValue(preferences, properties[30], currency)
            }
            if (preferences.mapPrimaryLanguage.length == 0) {
                val mapLanguage = AppHolder.instance().getString(2131886421)
                val mapLanguageProperty = properties[31]
                AppPreferences.mapPrimaryLanguageProperty.setValue(preferences, mapLanguageProperty, mapLanguage)
            }
            if (preferences.mapServer.length == 0) {
                val mapServer = AppHolder.instance().getString(2131886422)
                val mapServerProperty = properties[32]
                AppPreferences.mapServerProperty.setValue(preferences, mapServerProperty, mapServer)
            }
            val menuCellProperty = properties[37]
            val menuCellTypeProperty = AppPreferences.menuCellTypeProperty
            if (menuCellTypeProperty.getValue(preferences, menuCellProperty).length == 0) {
                val menuCellType = AppHolder.instance().getString(2131886462)
                menuCellTypeProperty.setValue(preferences, properties[37], menuCellType)
            }
            val deliveryStyleProperty = properties[38]
            val menuDeliveryTypeStyleProperty = AppPreferences.menuDeliveryTypeStyleProperty
            if (menuDeliveryTypeStyleProperty.getValue(preferences, deliveryStyleProperty).length == 0) {
                val deliveryTypeStyle = AppHolder.instance().getString(2131886464)
                menuDeliveryTypeStyleProperty.setValue(preferences, properties[38], deliveryTypeStyle)
            }
            // A boolean cannot show "unset" by its value, so the key's presence is checked
            // instead.
            if (!AppPreferences.SHARED_PREFS.contains("regionOnMainScreenEnabled")) {
                val regionEnabled = AppHolder.instance().resources.getBoolean(2130968588)
                val regionProperty = properties[39]
                AppPreferences.regionOnMainScreenEnabledProperty.setValue(preferences, regionProperty, regionEnabled)
            }
            if (AppPreferences.uuid.length == 0) {
                // When no UUID has been stored, the device's ANDROID_ID is saved as the UUID.
                val androidId = Settings.Secure.getString(AppHolder.instance().contentResolver, "android_id")
                val uuidProperty = properties[5]
                AppPreferences.uuidProperty.setValue(preferences, uuidProperty, androidId)
            }

            val typeface = getResources().getString(2131886262)
            val builder = CalligraphyConfig.Builder()
            builder.setFontAttrId(2130903596)
            // The font attribute is always set; a default font path is only set when the resource
            // is non-empty.
            if (typeface.length > 0) builder.setDefaultFontPath(typeface)
            val interceptors = ArrayList<CalligraphyInterceptor>()
            interceptors.add(CalligraphyInterceptor(builder.build()))
            // From here on, every inflated view passes through the Calligraphy interceptor.
            ViewPump.init(ViewPump.builder().addInterceptor(interceptors[0]).build())

            val appComponent = component() as AppComponent
            val cartManager = appComponent.interceptorProvider.get() as CartManager
            launchServices = ErrorMapper(cartManager)
            // The cart calculator is subscribed before the auth, menu and promo streams below
            // start feeding the cart manager.
            cartManager.subscribeCalculator()

            // Keep the cart in sync with auth, menu and promo code changes
            val authState = cartManager.authRepository.authorizedState
            // distinctUntilChanged drops repeated auth values, and observeOn moves the callback
            // onto the computation scheduler.
            val sourceAdapter = authState.distinctUntilChanged()
            val authStream = sourceAdapter.hide()
            val observedAuthStream = authStream.observeOn(ObserveSchedulers.computation())
            // Binds the callback to CartManager.onAuthStateChanged, which takes a boolean (the "Z"
            // in its signature).
            val authCallback = CartCallbackAdapter(1, cartManager, CartManager::class.java, "onAuthStateChanged", "onAuthStateChanged(Z)V", 0, 5)
            val authObserver = CallbackObserver(Forwarder(17, authCallback), MultiCallback(26))
            observedAuthStream.subscribe(authObserver)
            val disposables = cartManager.disposables
            // Each observer is added to the cart manager's disposables so onTerminate can end it.
            disposables.add(authObserver)

            val menuChanges = cartManager.menuRepository.menuCache
            val menuHandler = CartEventHandler(cartManager, 2)
            val menuObserver = CallbackObserver(Forwarder(14, menuHandler), MultiCallback(26))
            // No observeOn is applied, so the menu handler runs on whichever thread the cache
            // emits on.
            menuChanges.subscribe(menuObserver)
            disposables.add(menuObserver)

            val promoCodeChanges = cartManager.promoCodesRepository.promoCodesSubject
            val promoHandler = CartEventHandler(cartManager, 3)
            val promoObserver = CallbackObserver(Forwarder(16, promoHandler), MultiCallback(26))
            // Promo-code emissions reach the cart manager through handler mode 3, again on the
            // emitting thread.
            promoCodeChanges.subscribe(promoObserver)
            disposables.add(promoObserver)

            initMessaging()
            // The system language is captured before setDefault overwrites it.
            defaultLanguage = Locale.getDefault().language
            // The saved locale becomes the JVM default and is then applied through the settings
            // provider.
            Locale.setDefault(preferences.getLocale())
            ((component() as AppComponent).settingsProvider.get() as LocationProvider).applyLocale(preferences.getLocale())
        }
    }

    /**
     * Disposing the cart manager's disposables ends the auth, menu and promo-code subscriptions
     * added in onCreate.
     */
    override fun onTerminate() {
        super.onTerminate()
        (launchServices.delegate as CartManager).disposables.dispose()
    }

    companion object {
        /**
         * Assigned only in the main process's onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: App
    }
}
