/*
 * Hosts the menu screen and the actions tied to its navigation bar. onCreate checks that every
 * required view exists before it builds the binding and adds the menu fragment. On a fresh start
 * it also subscribes to the current region. showRegion compares the saved order's shipping type
 * with the region's shipping methods and working hours, and may show a dialog. Back presses go
 * through handleBackPressed, which closes the category panel or the search before the base class
 * handles them. updateOrderNotification schedules or cancels an alarm broadcast to
 * OrderCompleteReceiver depending on whether the cart holds items.
 */
package com.telvavik.deliveryguru.ui.menu

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.network.ApiError
import app.network.ApiErrorCode
import app.ui.base.BaseActivity
import app.callbacks.MenuOpenedCallback as ResultCallback
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.material.appbar.AppBarLayout
import com.mapbox.maps.extension.style.layers.a_2
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.receivers.fcm.OrderCompleteReceiver
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.SharedInstance
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import kotlinx.coroutines.launch
import databinding.NavBarBinding
import app.di.AppComponent as AppEntryPoint
import app.dialog.AppDialogBuilder
import app.dialog.DialogManager
import app.dialog.EmptyAction
import androidx.fragment.app.DialogFragment as BaseFragment
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponent
import app.dispatch.ActivityMemberInjector
import app.callbacks.ConnectionRetryAction as MultiCallback
import app.logging.LogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.inject.ComponentManager
import app.cart.menu.CartView2
import app.cart.menu.CartPresenter
import app.cart.menu.MenuActivityClickListener
import app.cart.menu.revealMenuCategories as revealAfterAnimation
import app.cart.menu.MenuFragment
import app.cart.menu.AddressPickerOpener as ShippingMethodAction
import app.holder.ErrorsController as ErrorNotifier
import observers.CallbackObserver
import app.ordertime.OrderTimeCalculator as WorkingHoursUtil
import com.telvavik.deliveryguru.utils.AppSchedulers as SchedulerPool
import org.joda.time.DateTime
import n9.TimeProvider
import menu.ContextHolder

/**
 * Serves as its own component holder through generatedComponent(), which creates the
 * ComponentManager lazily on first request.
 */
class MenuActivity : BaseActivity(), CartView2, GeneratedComponent<Any> {

    /**
     * Used only by showRegion, which takes the dialog manager and the context for dialogs from it.
     */
    lateinit var shippingMethodValidator: ContextHolder
    lateinit var menuPresenter: CartPresenter
    /**
     * Assigned in onCreate only after every required view check has passed. Reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: L1_2

    /**
     * Volatile so that a value written inside the synchronized block is seen by the unlocked first
     * null check on other threads.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    val lock = Any()
    override var injected: Boolean = false

    /**
     * Registered in the constructor so the listener is in place before onCreate runs. It fires
     * when the activity's context becomes available.
     */
    init {
        this.addOnContextAvailableListener(
            ActivityMemberInjector(
                this,
                12
            )
        )
    }

    /**
     * Double-checked creation. The outer check skips locking once the manager exists. The inner
     * check, made under the lock, stops two threads that both saw null from each creating a
     * manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * This getter runs on every access. It returns whatever c_2.u yields for this activity and the
     * superclass's default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return c_2.u(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed before it
     * finishes.
     */
    override fun revealMenuCategories() {
        lifecycleScope.launch { revealAfterAnimation() }
    }

    /**
     * Returns early when no fragment has this tag, so the analytics event and the icon reset
     * happen only when a panel was actually removed.
     */
    fun closeMenuCategories() {
        val a = getSupportFragmentManager().findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") ?: return
        val a2 = getSupportFragmentManager().beginTransaction()
        // Animations must be set before remove() for the transaction to apply them to that
        // removal.
        a2.setCustomAnimations(
            2130837525,
            2130837526,
            2130837525,
            2130837526
        )
        a2.remove(a)
        // Allows the commit after the state has been saved without throwing, but the removal may
        // be lost if the activity is later restored from that state.
        a2.commitAllowingStateLoss()
        AnalyticsEvents.logEvent("close menu categories", null)
        ((binding.c as NavBarBinding).toolbar as Toolbar).setNavigationIcon(2131165436)
        ((binding.c as NavBarBinding).arrow as AppCompatImageView).startAnimation(
            AnimationUtils.loadAnimation(
            this,
            R.anim.rotate_back_centered))
    }

    fun getErrorContainer(): ErrorNotifier = errorsController

    /**
     * Returns false for an unknown tag, and also for a fragment that is added but hidden or not
     * yet shown.
     */
    fun isFragmentVisible(string: String): Boolean {
        val f = getSupportFragmentManager().findFragmentByTag(string);
        return f != null && f.isVisible()
    }

    fun dismissRegionAlert() {
        // Any fragment under this tag must be a DialogFragment, or the cast throws. The method
        // does nothing when no fragment has the tag.
        val fr: BaseFragment? = getSupportFragmentManager().findFragmentByTag("TAG_REGION_ALERT_FRAGMENT") as BaseFragment?
        if (fr != null) {
            fr.dismiss()
        }
    }

    /**
     * Passing true switches the bar to search mode: the menu container is hidden, the search title
     * is shown and the navigation icon changes. Passing false reverses all three. For example,
     * handleBackPressed passes false after popping the search.
     */
    fun updateNavBar(bl: Boolean) {
        val b = binding
        val view: View = (b.c as NavBarBinding).menuContainer as ConstraintLayout
        view.setVisibility(if (!bl) View.VISIBLE else View.GONE)
        val view2: View = (b.c as NavBarBinding).searchTitle as TextView
        view2.setVisibility(if (bl) View.VISIBLE else View.GONE)
        val int = if (bl) 2131165401 else 2131165436
        ((b.c as NavBarBinding).toolbar as Toolbar).setNavigationIcon(int)
    }

    /**
     * The id is not used here. closeMenuCategories does nothing when the panel is closed, so this
     * call is harmless in that case.
     */
    override fun scrollToItem(long: Long) {
        this.closeMenuCategories()
    }

    /**
     * Exits early when the closed-hours dialog was already shown, when the region has no shipping
     * methods, or when no order details are saved.
     */
    override fun showRegion(region: Region) {
        super.showRegion(region)
        val shippingMethod = shippingMethodValidator
        val props = AppPreferences.properties
        if (AppPreferences.closedDialogShownProperty.getValue(AppPreferences, props[13])
            || !region.hasShippingMethods()
            || !AppPreferences.hasOrderDetails()
        ) {
            return
        }
        val shippingMethodType = AppPreferences.getOrderDetails2().shippingType
        // A null shipping type leads to the same "method not available" dialog as a type the
        // region does not offer.
        val regionShippingMethod = if (shippingMethodType != null) {
            region.getShippingMethod(shippingMethodType)
        } else {
            null
        }
        val ds = EmptyAction.EMPTY_ACTION_A
        val dialogManager = shippingMethod.dialogManager as DialogManager
        // The region lacks the saved method. The dialog shown depends on whether the saved type is
        // DELIVERY, and passes 0 or 1 to ShippingMethodAction. This path never sets the shown
        // flag, so it can repeat on every call.
        if (regionShippingMethod == null) {
            if (AppPreferences.getOrderDetails2().shippingType == ShippingType.DELIVERY) {
                val builder = AppDialogBuilder(shippingMethod.context as Context, null, null, null, 62)
                builder.mode = 2
                builder.iconResId = 2131165460
                builder.setMessageResource(2131886276)
                builder.addButton(2131886591, ShippingMethodAction(shippingMethod, 0))
                builder.addButton(2131886174, ds)
                dialogManager.show(builder.build())
            } else {
                val builder = AppDialogBuilder(shippingMethod.context as Context, null, null, null, 62)
                builder.mode = 2
                builder.iconResId = 2131165460
                builder.setMessageResource(2131886617)
                builder.addButton(2131886691, ShippingMethodAction(shippingMethod, 1))
                builder.addButton(2131886174, ds)
                dialogManager.show(builder.build())
            }
            return
        }
        // The day of week is taken from the server time shifted to the region's UTC offset, so the
        // working-hours lookup uses the region's local day.
        val time = AppUtils.getServerTimeAtOffset(region.utcOffset)
        val k = time.dayOfWeek
        LogUtils.log("Current calculated time: $time; day of week: $k")
        val wh = regionShippingMethod.workingHoursMap()[k]
        // No entry for today counts as no restriction. An entry that says the method is working
        // now also means no dialog.
        if (wh == null || wh.isWorking(time)) {
            return
        }
        // Becomes true only when the method's preorder setting exists, is enabled, and the
        // calculator returns at least one available time.
        var hasPreorderTime = false
        if (regionShippingMethod.type != null) {
            val type = regionShippingMethod.type
            val regionMethod = region.getShippingMethod(type)
            // Starts as an empty map, so a missing or disabled preorder setting leaves
            // hasPreorderTime false.
            var available: Map<*, *> = HashMap<Any, Any>()
            if (regionMethod != null) {
                val m = region.getShippingMethod(type)
                val pre = m?.orderOnTime
                if (m != null && pre != null) {
                    if (pre.enabled) {
                        val countDays = pre.countDays
                        val rangeDisabledStart: Long = pre.rangeDisabledStart
                        val rangeDisabledEnd: Long = pre.rangeDisabledEnd
                        val intervalMinutes: Int = pre.intervalMinutes
                        val workingHours = regionMethod.workingHoursMap()
                        // Builds the available preorder times from the disabled range, the offset
                        // from start, the slot interval, the number of days, the region offset and
                        // the method's weekly hours.
                        available = WorkingHoursUtil(
                            rangeDisabledStart,
                            rangeDisabledEnd,
                            pre.offsetFromStart,
                            intervalMinutes,
                            countDays,
                            region.utcOffset,
                            false,
                            workingHours
                        ).computeOffsets()
                    }
                }
            }
            hasPreorderTime = available.isNotEmpty()
        }
        val builder = AppDialogBuilder(shippingMethod.context as Context, null, null, null, 62)
        builder.addButton(
            2131886563,
            ds
        )
        // Either case shows one dismiss button. When preorder slots exist, the dialog uses the
        // preorder texts; otherwise it uses the closed texts.
        if (hasPreorderTime) {
            builder.iconResId = 2131165460
            builder.title = wh.preorderTitle
            builder.message = wh.preorderSubtitle
        } else {
            builder.iconResId = 2131165404
            builder.title = wh.closedTitle
            builder.message = wh.closedSubtitle
        }
        dialogManager.show(builder.build())
        // The flag is set after the dialog is shown, so later calls return at the first check and
        // the dialog does not reappear while the flag stays true.
        AppPreferences.closedDialogShownProperty.setValue(AppPreferences, props[13], true)
    }

    override fun updateOrderNotification() {
        // Scheduling and cancelling happen only when this boolean resource is true. The preference
        // update at the end runs either way.
        if (this.resources.getBoolean(2130968580)) {
            if (cartManager.count > 0) {
                SharedInstance.getInstance()
                // The scheduling branch and the cancelling branch use the same receiver class and
                // request code 100, so the PendingIntent built for cancel matches the one given to
                // the alarm.
                val intent = Intent(this, OrderCompleteReceiver::class.java)
                val bro = PendingIntent.getBroadcast(
                this,
                100,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Trigger time in epoch milliseconds: the current time plus
                // TimeProvider.defaultDelay().
                val ts2 = DateTime().plus(TimeProvider.defaultDelay()).millis
                (getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(
                AlarmManager.RTC_WAKEUP,
                ts2,
                bro
                )
                // %tF and %tT format the epoch-millisecond value as a date and a time.
                LogUtils.info("order completion notification set: %tF, %tT", ts2, ts2)
            } else {
                SharedInstance.getInstance()
                val intent2 = Intent(this, OrderCompleteReceiver::class.java)
                val bro2 = PendingIntent.getBroadcast(
                this,
                100,
                intent2,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(bro2)
                LogUtils.info("order completion notification cancelled")
            }
        }
        // Stores the current cart count whether or not an alarm was touched.
        AppPreferences.updateChangeForFlag(cartManager.count)
    }

    override fun onCreate(bundle: Bundle?) {
        // A window feature must be requested before any content is added, so this call comes
        // before super.onCreate and setContentView.
        window.requestFeature(12)
        super.onCreate(bundle)
        val view = layoutInflater.inflate(2131492914, null, false)
        // Each id is stored before its check. If any check yields null, the exception after the
        // nested blocks names that id.
        var missingId = 2131296375
        if (c_2.q(view, 2131296375) as AppBarLayout? != null) {
            missingId = R.id.fragment_container
            if (c_2.q(view, R.id.fragment_container) as FrameLayout? != null) {
                val navBarView = c_2.q(view, 2131296903)
                if (navBarView != null) {
                    var navBarMissingId = 2131296464
                    val cartView = c_2.q(navBarView, 2131296464) as CartView?
                    if (cartView != null) {
                        navBarMissingId = 2131296848
                        val arrowView = c_2.q(navBarView, 2131296848) as AppCompatImageView?
                        if (arrowView != null) {
                            navBarMissingId = 2131296850
                            val menuContainer = c_2.q(navBarView, 2131296850) as ConstraintLayout?
                            if (menuContainer != null) {
                                navBarMissingId = 2131296852
                                if (c_2.q(navBarView, 2131296852) as TextView? != null) {
                                    navBarMissingId = 2131297106
                                    val searchTitle = c_2.q(navBarView, 2131297106) as TextView?
                                    if (searchTitle != null) {
                                        navBarMissingId = 2131297257
                                        if (c_2.q(navBarView, 2131297257) as TextView? != null) {
                                            navBarMissingId = 2131297258
                                            if (c_2.q(navBarView, 2131297258) as ConstraintLayout? != null) {
                                                // The nav bar root view is cast to Toolbar and
                                                // passed twice to NavBarBinding.
                                                val toolbar = navBarView as Toolbar
                                                val navBar = NavBarBinding(toolbar, cartView, arrowView, menuContainer, searchTitle, toolbar, 6)
                                                val root = view as RelativeLayout
                                                binding = L1_2(root, navBar, root)
                                                setContentView(root)
                                                ((binding.c as NavBarBinding).toolbar as Toolbar).setNavigationIcon(2131165436)
                                                ((binding.c as NavBarBinding).toolbar as Toolbar)
                                                    .setNavigationOnClickListener(MenuActivityClickListener(this, 2))
                                                // After recreation, the fragment manager restores
                                                // MenuFragment itself. Adding it only when the
                                                // container is empty avoids a second copy.
                                                if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                                                    val beginTransaction = supportFragmentManager.beginTransaction()
                                                    beginTransaction.add(
                                                        R.id.fragment_container,
                                                        MenuFragment(),
                                                        "TAG_MENU_FRAGMENT"
                                                    )
                                                    beginTransaction.commit()
                                                }
                                                // The region is fetched only on a fresh start, not
                                                // when restoring from saved state. It is loaded on
                                                // the background scheduler and delivered on the main
                                                // thread.
                                                if (bundle == null) {
                                                    val app = App.instance
                                                    val single = (app.component() as AppEntryPoint)
                                                        .regionRepository().currentRegion().subscribeOn(SchedulerPool.background)
                                                    val mainScheduler = AndroidSchedulers.mainThread()
                                                    val onSuccess = ResultCallback(24)
                                                    val onError = ResultCallback(25)
                                                    val observer = CallbackObserver(onSuccess, 1, onError)
                                                    try {
                                                        single.observeOn(mainScheduler).subscribe(observer)
                                                    } catch (e: NullPointerException) {
                                                        throw e
                                                    } catch (e: Throwable) {
                                                        throw a_2.i(e, "subscribeActual failed", e)
                                                    }
                                                }
                                                ((binding.c as NavBarBinding).menuContainer as ConstraintLayout)
                                                    .setOnClickListener(MenuActivityClickListener(this, 0))
                                                ((binding.c as NavBarBinding).cart as CartView)
                                                    .setOnClickListener(MenuActivityClickListener(this, 1))
                                                // registerForActivityResult must be called before
                                                // the activity is started, so it happens here. The
                                                // launch asks for POST_NOTIFICATIONS on every
                                                // onCreate that gets this far.
                                                val contract = RequestPermission()
                                                registerForActivityResult(contract, ResultCallback(7)).launch("android.permission.POST_NOTIFICATIONS")
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val resourceName = navBarView.resources.getResourceName(navBarMissingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Reached when the nav bar view itself is absent. The id is recorded and control
                // falls through to the outer throw.
                missingId = 2131296903
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Once an address is stored, the region alert is no longer needed and is closed.
        if (AppPreferences.getStoredAddress() != null) {
            dismissRegionAlert()
        }
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null,
        // which counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // A network with none of the cellular, Wi-Fi or Ethernet transports is also treated as
        // having no connection.
        if (capabilities == null || (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            ErrorNotifier.showApiError(
                getErrorContainer(),
                ApiError(ApiErrorCode.NO_INTERNET_CONNECTION, emptyList(), 0, null),
                null,
                MultiCallback(3, this),
                2
            )
        }
    }

    @Deprecated("The back key goes through onNavigateBack, so open panels close first.")
    override fun onBackPressed() = onNavigateBack()

    /**
     * The base handling runs only when neither panel consumed the back press.
     */
    override fun onNavigateBack() {
        if (!this.handleBackPressed()) {
            super.onNavigateBack()
        }
    }

    /**
     * The category panel takes priority over the search. A true result means the back press was
     * consumed.
     */
    fun handleBackPressed(): Boolean {
        if (isFragmentVisible("TAG_MENU_GROUP_FRAGMENT")) {
            this.closeMenuCategories()
            return true
        }
        if (isFragmentVisible("TAG_ITEM_SEARCH_FRAGMENT")) {
            AnalyticsEvents.logEvent("close search", null)
            // popBackStack is asynchronous. The nav bar is switched back to menu mode right away,
            // without waiting for the pop to finish.
            supportFragmentManager.popBackStack()
            updateNavBar(false)
            return true
        }
        return false
    }
    companion object {
        const val initialValue = 0
    }

}
