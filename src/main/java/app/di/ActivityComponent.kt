/*
 * Supplies the objects one activity's screens need, built from the application-wide appComponent
 * and the activity itself, and implements the many host interfaces so each screen can reach this
 * one component. The factory methods build a fresh instance on every call, taking shared
 * dependencies from appComponent providers. The five lazy fields instead keep one instance each
 * for this component's life. Several methods cast activity, so it must be an AppCompatActivity,
 * and a BaseActivity for those casts.
 */
package app.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityHolder
import app.assets.AssetKeyProvider
import app.pickup.PickupPointsRepository as AnalyticsTracker
import app.cart.menu.MenuHost
import app.chat.ChatHost
import app.checkout.CheckoutHost
import app.checkout.CheckoutNavigation
import app.holder.ErrorsController as CheckoutErrorDialog
import app.checkout.payment.PaymentMethodHost
import app.checkout.CheckoutSuccessHost
import app.checkout2.DeliveryAddressHost
import app.checkout3.CartStateSource
import app.checkout3.CartValidator
import app.coupon.CouponHost
import app.dialog.DialogManager
import app.dispatch.DispatchHost
import app.error.ErrorMapper
import app.events.EventsHost
import app.feedback.AboutHost
import app.feedback.FeedbackHost
import app.loyalty.LoyaltyHost
import app.modifiers.ModifiersHost
import app.navigation.NavigationController
import app.notifications.NotificationsHost
import app.orders.OrdersHost
import app.payment.OnlinePaymentHost
import app.points.BonusPointsHost
import app.ui.editprofile.EditProfileHost
import app.profile.ProfileHost
import app.promo.PromoHost
import app.restaurants.RestaurantHost
import app.restaurants.RestaurantsHost
import app.search.AddressSearchHost
import app.settings.ui.DebugSettingsHost
import app.splash.SplashHost
import app.tags.TagsHost
import app.ui.base.BaseActivity
import app.ui.base.SessionManager
import app.ui.callbacks.CartItemHost
import app.ui.callbacks.ItemDetailHost
import app.web.WebViewHost
import auth.AuthHost
import auth.TelegramAuthHost
import addresspicker.AddressPickerHost
import order.OrderHost
import com.google.android.gms.internal.measurement.K1_2
import app.di3.DoubleCheck as CachingProvider
import app.di.ServiceFactory as SwitchingProvider
import dagger.hilt.internal.GeneratedComponent
import activityresult.ActivityResultController
import app.session.EventTracker
import javax.inject.Provider

internal class ActivityComponent(
    val appComponent: AppComponent,
    val outerComponent: OuterComponent,
    val activity: Activity,
) : CartItemHost, ItemDetailHost, OrderHost, AuthHost, TelegramAuthHost, MenuHost, TagsHost,
    CheckoutHost, FeedbackHost, AboutHost, CheckoutSuccessHost, CouponHost, LoyaltyHost,
    BonusPointsHost, PaymentMethodHost, RestaurantsHost, RestaurantHost, AddressPickerHost,
    DeliveryAddressHost, AddressSearchHost, WebViewHost, OnlinePaymentHost, EventsHost, OrdersHost,
    SplashHost, ModifiersHost, DebugSettingsHost, DispatchHost, ChatHost, ActivityHolder,
    NotificationsHost, ProfileHost, EditProfileHost, PromoHost, GeneratedComponent {

    /**
     * Exposes the component under its own type, so code that sees it only as one host interface
     * can reach every factory.
     */
    val component: ActivityComponent = this

    // Scoped bindings, each created once on first use
    val helperLazy = CachingProvider(SwitchingProvider(this, 0, 2))
    /**
     * Each SwitchingProvider gets this component and its own first argument, 0 to 4 in field
     * order; the cast gives these two fields a typed Provider.
     */
    val serviceLazy = CachingProvider(SwitchingProvider(this, 1, 2)) as Provider<ActivityResultController>
    val storageLazy = CachingProvider(SwitchingProvider(this, 2, 2)) as Provider<EventTracker>
    val ratingsLazy = CachingProvider(SwitchingProvider(this, 3, 2))
    val syncLazy = CachingProvider(SwitchingProvider(this, 4, 2))

    /**
     * Wraps the activity anew on each call; a ClassCastException follows if the activity is not a
     * BaseActivity.
     */
    fun createNavigator(): NavigationController =
        NavigationController(activity as BaseActivity)

    fun getHostActivity(): AppCompatActivity = activity as AppCompatActivity

    /**
     * Uses the context from appComponent's module and a scheduler from appComponent, not the
     * activity.
     */
    fun createSdkHelper(): K1_2 =
        K1_2(appComponent.module.context, appComponent.schedulers.get())

    /**
     * Mixes provider lookups with appComponent calls: the sync manager, Moshi instance and
     * location service come from calls made each time this runs, not from provider fields.
     */
    fun createRepository() = CartValidator(
        appComponent.api.get(), AppComponent.createSyncManager(appComponent), appComponent.cartManager.get(),
        appComponent.menuRepository.get(), appComponent.moshi(), appComponent.createLocationService(),
        appComponent.paymentBindingRemover.get(),
    )

    fun createPreferenceStore(): ErrorMapper =
        ErrorMapper(appComponent.locationProvider.get())

    /**
     * Builds its own ErrorMapper through createPreferenceStore and takes the one cached helperLazy
     * value, cast to DialogManager, so repeated calls share that dialog manager but not the
     * mapper.
     */
    fun createPresenter(): CheckoutErrorDialog =
        CheckoutErrorDialog(activity as BaseActivity, AssetKeyProvider(14, activity),
            createPreferenceStore(), appComponent.locationProvider.get(), helperLazy.get() as DialogManager)

    fun createSessionManager(): SessionManager =
        SessionManager(appComponent.schedulers.get(), appComponent.regionRepository.get())

    fun createSyncTask(): CartStateSource =
        CartStateSource(appComponent.api.get(), 0)

    fun createDialogFactory(): AnalyticsTracker =
        AnalyticsTracker(
            appComponent.api.get(),
            appComponent.regionRepository.get(),
            appComponent.createEventBus(),
        )

    /**
     * Gets a new ErrorMapper too, separate from the one inside any createPresenter result.
     */
    fun createLinkHandler(): CheckoutNavigation =
        CheckoutNavigation(activity, createPreferenceStore())
}
