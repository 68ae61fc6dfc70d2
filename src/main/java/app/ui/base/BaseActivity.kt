/*
 * Base for the app's screens: it wraps every content view in a DrawerLayout with the side menu,
 * applies the stored locale on creation, and mirrors setTitle into the toolbar. Collaborators
 * arrive in lateinit fields, so anything built from them, such as the lazy snack bar manager, must
 * first be used after injection. A shared ClickThrottler is stamped on pause and on activity
 * results. onResume then compares the time since that stamp against 5 s to decide whether to count
 * a launch and send analytics. The activity component is built lazily, once, under a lock.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.cart.CartManager
import app.holder.ErrorsController as CheckoutErrorDialog
import dynamite.AppContainer
import app.dialog.DialogManager
import app.error.ErrorMapper
import io.github.inflationx.viewpump.ViewPumpContextWrapper as LocaleContextWrapper
import app.logging.LogUtils
import app.session.EventTracker
import activityresult.ActivityResultController as NavigationController
import app.navigation.NavigationController as SessionManager
import app.checkout.CheckoutNavigation as SettingsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.ui.widget.NavigationView
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.ClickThrottler
import controllers.ActivityBlockingController
import controllers.PermissionRequestController
import com.telvavik.deliveryguru.utils.ModifierViewBinder
import moxy.MvpAppCompatActivity as h_2
import app.data.TelegramAuthRepository
import app.inject.ComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import widgets.NavigationListener

abstract class BaseActivity : h_2(), GeneratedComponentManager<Any>, EventSource {
    lateinit var dialogsController: DialogManager
    lateinit var errorsController: CheckoutErrorDialog
    lateinit var sessionManager: SessionManager
    lateinit var navigationController: NavigationController
    lateinit var eventTracker: EventTracker
    lateinit var errorMapper: ErrorMapper
    lateinit var cartManager: CartManager
    lateinit var appSettings: SettingsStore
    lateinit var sessionController: app.ui.base.SessionManager
    lateinit var telegramAuthRepository: TelegramAuthRepository

    /**
     * Reads the injected field, so using it before injection throws
     * UninitializedPropertyAccessException.
     */
    val dialogManager: DialogManager
        get() = dialogsController

    val errorDialog: CheckoutErrorDialog
        get() = errorsController

    /**
     * Set by ActivityMemberInjector before it fills the fields above, so members are injected once.
     */
    open var injected: Boolean = false

    /**
     * Holds every screen's content, set in setContentView; screens without the side menu lock it
     * closed.
     */
    lateinit var drawerLayout: DrawerLayout

    /**
     * Built on first access with the errorMapper of that moment, so it must not be touched before
     * injection.
     */
    val topSnackBarManager: TopSnackBarManager by lazy { TopSnackBarManager(this, errorMapper) }

    /**
     * Blocks this screen while views of it wait for work.
     */
    val activityBlockingController: ActivityBlockingController by lazy { ActivityBlockingController(this) }

    /**
     * A screen's presenter blocks it while a load or send runs, until its answer or error has come.
     */
    override fun showProgress() = activityBlockingController.block()

    /**
     * Lifts the block set by showProgress, once the answer or error has come.
     */
    override fun hideProgress() = activityBlockingController.unblock()

    /**
     * Hands this screen's permission results to the views that asked for them.
     */
    val permissionRequestController: PermissionRequestController by lazy { PermissionRequestController(this) }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequestController.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Volatile so that a thread skipping the lock still sees a manager fully set by another
     * thread. The second null check inside the lock keeps two threads from both building one.
     */
    @Volatile
    private var activityComponentManager: ComponentManager? = null
    private val activityComponentLock = Any()

    /**
     * The activity component, built on first use from the application's components.
     */
    override fun generatedComponent(): Any {
        if (activityComponentManager == null) {
            synchronized(activityComponentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!.generatedComponent()
    }

    public final override fun attachBaseContext(newBase: Context) {
        // Every screen's context goes through the wrapper before anything else uses it.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    /**
     * Read by onPostCreate. A subclass returns its own string, and an empty string leaves the
     * title unset.
     */
    open fun getTitleResId(): Int {
        return R.string.app_name
    }

    open fun initToolbar() {
        // Only layouts containing R.id.toolbar get the binder.
        val toolbar = this.findViewById<View>(R.id.toolbar)
        if (toolbar != null) {
            ModifierViewBinder(this, toolbar, this.findViewById<ViewGroup>(R.id.parentPanel), 2131493146, 80)
        }
    }

    override fun setContentView(view: View) {
        // Recreated on each call, so only the last content view is kept. The content must be the
        // drawer's first child, and the menu is added after it.
        drawerLayout = DrawerLayout(this)
        drawerLayout.addView(view, ViewGroup.LayoutParams(-1, -1))
        // The side menu: the items that the startup settings enable, each opening its screen.
        val navigation = layoutInflater.inflate(R.layout.navigation_drawer, drawerLayout, false) as NavigationView
        navigation.listener = object : NavigationListener {
            override fun onNavigationItemSelected(kind: Int) = sessionManager.onNavigationItemSelected(kind)
        }
        drawerLayout.addView(navigation)
        super.setContentView(drawerLayout)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated with no parent and passed through the View overload, so layouts set by id also
        // get the drawer.
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    fun setupToolbar(toolbar: Toolbar) {
        this.setSupportActionBar(toolbar)
    }

    /**
     * The navigation button opens the side menu instead of going back.
     */
    fun setupDrawerToolbar(toolbar: Toolbar) {
        this.setSupportActionBar(toolbar)
        // The two string arguments are the open and close descriptions. setContentView must have
        // run first, or drawerLayout is uninitialized. syncState makes the icon match the drawer's
        // current state.
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Requires R.id.toolbar in the layout; the !! throws otherwise.
     */
    fun findToolbar(): Toolbar {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        return toolbar!!
    }

    fun restartActivity(intent: Intent) {
        // setFlags replaces any flags the caller put on the intent, and this screen finishes right
        // after starting the new one.
        intent.setFlags(335544320)
        this.startActivity(intent)
        this.finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigationController.onActivityResult(requestCode, resultCode, data)
        // Created on demand here, in onPause and in onResume, so whichever runs first makes the
        // shared instance.
        if (ClickThrottler.instance == null) {
            ClickThrottler.instance = ClickThrottler()
        }
        val clickThrottler = ClickThrottler.instance!!
        // Stamping here restarts the 5 s gap, so coming back from a launched screen is not counted
        // as a launch in onResume.
        clickThrottler.timestamp = System.currentTimeMillis()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getWindow().setFormat(1)
        this.setRequestedOrientation(1)
        val configuration = this.getResources().getConfiguration()
        // Applies the stored locale right after super.onCreate, so resources loaded later by the
        // screen use it.
        configuration.setLocale(AppPreferences.getLocale())
        this.getResources()
            .updateConfiguration(configuration, this.getResources().getDisplayMetrics())
    }

    /**
     * The region the screen works in; the menu checks the stored order against it.
     */
    open fun showRegion(region: Region) {
    }

    /**
     * Going back from the screen; screens that first close their own panels override it.
     */
    open fun onNavigateBack() {
        // Goes through the dispatcher so that registered back callbacks get the event.
        this.onBackPressedDispatcher.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button acts as back and consumes the item. Other items go to the
        // default handling.
        return if (item.getItemId() == android.R.id.home) {
            this.onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public override fun onPause() {
        super.onPause()
        if (ClickThrottler.instance == null) {
            ClickThrottler.instance = ClickThrottler()
        }
        val clickThrottler = ClickThrottler.instance!!
        clickThrottler.timestamp = System.currentTimeMillis()
        // Schedules the runnable 5 s after the pause. onResume cancels it, so it runs only if the
        // screen stays away that long.
        clickThrottler.handler.postDelayed(clickThrottler.runnable, 5000L)
    }

    public final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val title = this.getString(this.getTitleResId())
        // An empty title keeps whatever title the activity already has.
        if (title.length > 0) {
            this.setTitle(title)
        }
        // The toolbar binder is set up only when this resource flag is true.
        if (this.getResources().getBoolean(R.bool.is_lollipop)) {
            this.initToolbar()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (ClickThrottler.instance == null) {
            ClickThrottler.instance = ClickThrottler()
        }
        val clickThrottler = ClickThrottler.instance!!
        // Exact class match, so a subclass of SplashActivity does not count as a creation.
        val equal = this.javaClass == SplashActivity::class.java
        clickThrottler.handler.removeCallbacks(clickThrottler.runnable)
        // Only a return after more than 5 s since the last pause counts as a launch
        if (System.currentTimeMillis() - clickThrottler.timestamp > 5000L) {
            LogUtils.log("logLaunchEvent, new app launch = $equal")
            if (equal) {
                val params = LinkedHashMap<String, Any?>()
                // Values are sent through toString, so a null uuid becomes the text "null". auid
                // is left out when it is null or empty.
                params["uuid"] = AppPreferences.getUuid2()
                val auid = AppPreferences.getAuid2()
                if (!TextUtils.isEmpty(auid)) {
                    params["auid"] = auid
                }
                val analytics = FirebaseAnalytics.getInstance(AppContainer.getApp())
                val data = Bundle()
                for (entry in params.entries) {
                    data.putString(entry.key, entry.value.toString())
                }
                analytics.logEvent("launch", data)
            }
            // Raised only when a launch is counted. For example, a stored 4 is sent and saved as
            // 5, with Type "Creation" on the splash screen or "Resume" elsewhere, and isAuthorized
            // 1 or 0.
            val value = AppPreferences.appLaunchCount + 1
            val map = LinkedHashMap<String, Any>()
            map["Type"] = if (equal) "Creation" else "Resume"
            map["LaunchCounter"] = value
            map["isAuthorized"] = if (app.data.TelegramAuthRepository.isLoggedIn()) 1 else 0
            AppPreferences.appLaunchCount = value
            AnalyticsEvents.sendEvent("open", map)
        }
    }

    final override fun setTitle(titleId: Int) {
        val title = this.getString(titleId)
        this.setTitle(title)
    }

    /**
     * Also copies the title into R.id.toolbarTitle inside R.id.toolbar when both exist. The int
     * overload ends up here too.
     */
    final override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        val toolbar = this.findViewById<View>(R.id.toolbar)
        val titleView = if (toolbar == null) {
            null
        } else {
            toolbar.findViewById<TextView>(R.id.toolbarTitle)
        }
        if (titleView != null) {
            titleView.setText(title)
        }
    }
}
