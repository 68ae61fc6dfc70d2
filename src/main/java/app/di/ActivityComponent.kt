package app.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityHolder
import app.assets.AssetKeyProvider
import app.analytics.AnalyticsTracker
import app.cart.menu.MenuHost
import app.chat.ChatHost
import app.checkout.CheckoutHost
import app.checkout.CheckoutNavigation
import app.holder.CheckoutErrorDialog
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

internal class ActivityComponent(
    val appComponent: AppComponent,
    val outerComponent: OuterComponent,
    val activity: Activity,
) : CartItemHost, ItemDetailHost, OrderHost, AuthHost, TelegramAuthHost, MenuHost, TagsHost,
    CheckoutHost, FeedbackHost, AboutHost, CheckoutSuccessHost, CouponHost, LoyaltyHost,
    BonusPointsHost, PaymentMethodHost, RestaurantsHost, RestaurantHost, AddressPickerHost,
    DeliveryAddressHost, AddressSearchHost, WebViewHost, OnlinePaymentHost, EventsHost, OrdersHost,
    SplashHost, ModifiersHost, DebugSettingsHost, DispatchHost, ChatHost, ActivityHolder,
    NotificationsHost, ProfileHost, EditProfileHost, PromoHost {

    /**
     * This exposes the component itself, so code holding it can use any of the host interfaces it
     * implements.
     */
    val component: ActivityComponent = this

    // Scoped bindings, each created once on first use
    val helperLazy = lazy { SwitchingProvider(this, 0, 2).get() }
    /**
     * The first argument picks the binding and the second is the same for all five; each value is
     * built at most once per component.
     */
    val serviceLazy = lazy { SwitchingProvider(this, 1, 2).get() }
    val storageLazy = lazy { SwitchingProvider(this, 2, 2).get() }
    val ratingsLazy = lazy { SwitchingProvider(this, 3, 2).get() }
    val syncLazy = lazy { SwitchingProvider(this, 4, 2).get() }

    /**
     * The cast throws if the activity is not a BaseActivity.
     */
    fun getNavigator(): NavigationController =
        NavigationController(activity as BaseActivity)

    /**
     * The cast throws if the activity is not an AppCompatActivity.
     */
    fun getHostActivity(): AppCompatActivity = activity as AppCompatActivity

    fun getSdkHelper(): K1_2 =
        K1_2(appComponent.getContext(), appComponent.getSchedulers())

    /**
     * A new validator is built on each call, and so are the other unscoped getters below.
     */
    fun getRepository() = CartValidator(
        appComponent.getApi(), appComponent.getOrderRepository(), appComponent.getCartManager(),
        appComponent.getCatalogRepository(), appComponent.getApiService(), appComponent.getLocalSettings(),
        appComponent.getPaymentBindingRemover(),
    )

    fun getPreferenceStore(): ErrorMapper =
        ErrorMapper(appComponent.getLocationProvider())

    /**
     * helperLazy must yield a DialogManager, or the cast throws; unlike the other getters it is
     * shared rather than built anew.
     */
    fun getNotificationFactory(): CheckoutErrorDialog =
        CheckoutErrorDialog(getHostActivity(), AssetKeyProvider(14, activity),
            getPreferenceStore(), appComponent.getLocationProvider(), helperLazy.value as DialogManager)

    fun getSessionManager(): SessionManager =
        SessionManager(appComponent.getSchedulers(), appComponent.getRegionRepository())

    fun getOrderHelper(): CartStateSource =
        CartStateSource(appComponent.getApi(), 0)

    fun getCacheManager(): AnalyticsTracker =
        AnalyticsTracker(
            appComponent.getApi(),
            appComponent.getRegionRepository(),
            appComponent.analyticsHelper(),
        )

    fun getLinkHandler(): CheckoutNavigation =
        CheckoutNavigation(activity, getPreferenceStore())
}
