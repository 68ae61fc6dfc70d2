/*
 * Fills in the dependency fields of one activity when its context becomes available, taking each
 * dependency from the ActivityComponent that the activity's generatedComponent() returns, or
 * building it from that component's parts. Each listener object is built with an integer
 * injectorType. onContextAvailable switches on that integer to pick the concrete activity class,
 * casts the stored target to it, and assigns a common block of eight fields plus any fields that
 * class needs. A per-activity boolean guard (injected, or initialized for one class) turns a
 * repeated call into a no-op in every branch except 19, which instead sets up the
 * AppCompatDelegate from the saved-state registry. The integer and the target's runtime class must
 * agree, or the branch's cast throws ClassCastException.
 */
package app.dispatch

import app.cart.list.GeneratedActivityBase
import app.ui.base.BaseActivity
import app.data.PromoCodeRepository
import app.data.TelegramAuthRepository
import app.cart.CartManager
import app.dialog.DialogManager
import app.di.ActivityComponent
import auth.TelegramAuthBase
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener as a_2
import com.telvavik.deliveryguru.data.api.ApiService
import androidx.savedstate.SavedStateRegistry as f_2
import androidx.appcompat.app.AppCompatActivity as h_2
import androidx.appcompat.app.AppCompatDelegate as m_2
import menu.ContextHolder
import app.assets.AssetKeyProvider
import activityresult.ActivityResultController as EventTracker

/**
 * Runs once the activity's context is available; [injectorType] selects which activity
 * gets its members injected (or, for 19, the AppCompat delegate setup).
 */
class ActivityMemberInjector(
  target: BaseActivity,
  val injectorType: Int,
) : a_2 {
  /**
   * Held as AppCompatActivity, so the constructor's BaseActivity must be a subtype of it. Each
   * injecting branch narrows it again with a checked cast. Branch 19 uses it with no cast, because
   * delegate and savedStateRegistry are reached through AppCompatActivity itself.
   */
  val target: h_2 = target

  /**
   * Runs the single branch that injectorType selects and returns nothing; its only effects are
   * field assignments on target or calls on its delegate. Each branch casts target before reading
   * the guard, so a mismatched injectorType throws at once and leaves the activity untouched.
   * Inside a guard the flag is set to true before any dependency is fetched. If a provider or cast
   * throws part-way, the flag stays set and a later call skips the branch rather than repeating
   * the assignments.
   */
  override fun onContextAvailable(context: Context) {
    // Branches 0 through 28 each name a class. Any other value, including negatives and 29 or
    // higher, falls through to else and is treated as BonusPointsHistoryActivity. For example,
    // injectorType 7 casts target to DebugSettingsActivity and, beyond the common fields, sets
    // settings; injectorType 42 casts it to BonusPointsHistoryActivity.
    when (injectorType) {
      // CardsActivity: the guard flag and the dependency fields are reached through the same
      // concretely typed variable, and only the common eight fields are assigned.
      0 -> {
        // Casting straight to the concrete class means the injected flag is read through
        // CardsActivity. The same holds for every branch that does not first cast to
        // GeneratedActivityBase or TelegramAuthBase.
        val activity: CardsActivity = this.target as CardsActivity
        // Guards against double injection. The first call flips injected to true and does the
        // work; every later call on the same activity finds it true and returns without touching
        // any field.
        if (!(activity).injected) {
          (activity).injected = true
          // generatedComponent() is cast to ActivityComponent after injected is already true. The
          // eight assignments below (errorMapper, appSettings, sessionManager, errorsController,
          // navigationController, eventTracker, cartManager, dialogsController) recur unchanged in
          // every injecting branch. Four come from create* calls on the component and four from
          // lazy providers, two of which are cast to CartManager and DialogManager.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // CartActivity: the flag is read through GeneratedActivityBase, so target is first cast to
      // that type to read and set injected, and only afterwards cast to CartActivity.
      1 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        // The first cast only proves target is some GeneratedActivityBase, so reaching this check
        // does not yet confirm the selector matches the class.
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // This cast is the real type check for the branch. A target that is a
          // GeneratedActivityBase but not a CartActivity passes the first cast, has injected set
          // and its component fetched, and then throws here. The result is held as BaseActivity
          // because only the common fields are assigned.
          val activity: BaseActivity = base as CartActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // CheckoutActivity uses the same two-step cast as branch 1: GeneratedActivityBase for the
      // guard, then the concrete class for the fields.
      2 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // Held as BaseActivity since nothing beyond the common eight fields is set; the cast
          // still rejects any other GeneratedActivityBase subclass.
          val activity: BaseActivity = base as CheckoutActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // CheckoutSuccessActivity goes through GeneratedActivityBase for the guard like branch 1,
      // but its second cast keeps the concrete type.
      3 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // Keeping CheckoutSuccessActivity as the variable type lets this branch also assign
          // promoCodesRepository. That value comes from the app-level component's
          // promoCodeRepository provider and is cast to PromoCodeRepository.
          val activity: CheckoutSuccessActivity = base as CheckoutSuccessActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).promoCodesRepository =
              (component.appComponent.promoCodeRepository.get() as PromoCodeRepository)
        }
      }
      // PaymentMethodActivity: a single cast to the concrete class serves both the injected guard
      // and the field assignments.
      4 -> {
        val activity: PaymentMethodActivity = this.target as PaymentMethodActivity
        if (!(activity).injected) {
          (activity).injected = true
          // After the common fields, googlePaymentRouter is constructed here rather than fetched
          // from a provider. GooglePayLauncher receives component.activity cast to BaseActivity, a
          // second get() from serviceLazy cast to the EventTracker alias, and the app component's
          // apiService. serviceLazy.get() also fed navigationController a few lines earlier;
          // whether both calls yield the same object depends on that provider's scoping.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).googlePaymentRouter = GooglePayLauncher(component.activity as BaseActivity, component.serviceLazy.get() as EventTracker, component.appComponent.apiService.get())
        }
      }
      // DeliveryAddressActivity: one concrete cast, the injected guard, and only the common eight
      // fields.
      5 -> {
        val activity: DeliveryAddressActivity = this.target as DeliveryAddressActivity
        if (!(activity).injected) {
          (activity).injected = true
          // The component is fetched only after the flag is set, so the fetch and all eight
          // assignments happen at most once per activity instance.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // AddressSearchActivity: the same shape as branch 5, differing only in the class the target
      // is cast to.
      6 -> {
        val activity: AddressSearchActivity = this.target as AddressSearchActivity
        if (!(activity).injected) {
          (activity).injected = true
          // An exception from any provider call or cast in the block below propagates out of
          // onContextAvailable, leaving the remaining fields of this activity unassigned.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // DebugSettingsActivity: the common fields plus settings.
      7 -> {
        val activity: DebugSettingsActivity = this.target as DebugSettingsActivity
        if (!(activity).injected) {
          (activity).injected = true
          // settings is the one extra field here. It comes from the app component's
          // locationProvider and is cast to LocationProvider, the alias under which
          // ResourceManager is imported.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).settings =
              (component.appComponent.locationProvider.get() as LocationProvider)
        }
      }
      // CartItemDetailActivity: concrete cast, injected guard, common eight fields only.
      8 -> {
        val activity: CartItemDetailActivity = this.target as CartItemDetailActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // ItemDetailActivity: the same as branch 8 apart from the target class; neither item-detail
      // branch adds fields beyond the common set.
      9 -> {
        val activity: ItemDetailActivity = this.target as ItemDetailActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // EditProfileActivity is the one branch whose guard flag is named initialized instead of
      // injected. It behaves the same way: the flag is checked on every call and set before any
      // fetch.
      10 -> {
        val activity: EditProfileActivity = this.target as EditProfileActivity
        if (!(activity).initialized) {
          (activity).initialized = true
          // Beyond the common fields, this branch sets sessionController from
          // createSessionManager() and telegramAuthRepository from the app component's
          // telegramAuthRepositoryLazy, cast to TelegramAuthRepository. Branches 11, 12, 16, 17,
          // 18, 20, 23 and 24 add the same pair.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // EventsActivity: the common fields plus the sessionController and telegramAuthRepository
      // pair, guarded by injected.
      11 -> {
        val activity: EventsActivity = this.target as EventsActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // MenuActivity: the common fields, the session and Telegram pair, and a
      // shippingMethodValidator built on the spot.
      12 -> {
        val activity: MenuActivity = this.target as MenuActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
          // helperLazy is asked again here instead of reusing dialogsController. The ContextHolder
          // stored in shippingMethodValidator gets component.activity and this DialogManager. It
          // is the object already in dialogsController only if that provider hands out a shared
          // instance.
          val dialogManager: DialogManager = component.helperLazy.get() as DialogManager
          (activity).shippingMethodValidator = ContextHolder(component.activity, dialogManager)
        }
      }
      // EditModifiersActivity: the flag is read through GeneratedActivityBase and then the
      // concrete cast follows, as in branch 1.
      13 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // A GeneratedActivityBase of any other class throws at this cast after the flag has been
          // set and the component fetched.
          val activity: BaseActivity = base as EditModifiersActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // OnlinePaymentActivity: two-step cast through GeneratedActivityBase, common fields only.
      14 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // As in the other two-step branches, the concrete class matters only for the type check;
          // the assignments go through BaseActivity.
          val activity: BaseActivity = base as OnlinePaymentActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // OrderActivity: same two-step pattern through GeneratedActivityBase, common fields only.
      15 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          val activity: BaseActivity = base as OrderActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // OrdersActivity: a single concrete cast, the common fields, and the session and Telegram
      // pair.
      16 -> {
        val activity: OrdersActivity = this.target as OrdersActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // ProfileActivity: the same field set as OrdersActivity and EventsActivity, the common eight
      // plus sessionController and telegramAuthRepository.
      17 -> {
        val activity: ProfileActivity = this.target as ProfileActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // RestaurantActivity: common fields plus the session and Telegram pair, guarded by injected.
      18 -> {
        val activity: RestaurantActivity = this.target as RestaurantActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // Branch 19 injects nothing and has no guard, so every call repeats the steps below. It
      // works on the target as a plain AppCompatActivity.
      19 -> {
        // AppCompat delegate setup, restoring its saved state entry
        val activity: h_2 = this.target
        // installViewFactory runs before onCreate so the delegate's layout-inflation hook is in
        // place before any layout is inflated.
        val delegate: m_2 = activity.delegate
        delegate.installViewFactory()
        // consumeRestoredStateForKey returns the Bundle saved under this key, or null when nothing
        // was saved, as on a first launch. It also removes the entry, so a second run of this
        // branch passes null to onCreate. The registry must already have restored its state when
        // this runs; otherwise the call throws IllegalStateException.
        val savedState = (activity.savedStateRegistry as f_2).consumeRestoredStateForKey("androidx:appcompat")
        // The Bundle passed here may be null, in which case the delegate starts with no restored
        // state.
        delegate.onCreate(savedState)
      }
      // RestaurantsActivity: common fields plus the session and Telegram pair.
      20 -> {
        val activity: RestaurantsActivity = this.target as RestaurantsActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // SplashActivity: common fields plus activityLauncher.
      21 -> {
        val activity: SplashActivity = this.target as SplashActivity
        if (!(activity).injected) {
          (activity).injected = true
          // activityLauncher is constructed here from the literal 14 and component.activity rather
          // than fetched from a provider, so each injected SplashActivity gets its own
          // AssetKeyProvider. Branches 23 and 27 build one with the same arguments.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).activityLauncher = AssetKeyProvider(14,
              component.activity)
        }
      }
      // TagsActivity: concrete cast, injected guard, common fields only.
      22 -> {
        val activity: TagsActivity = this.target as TagsActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // WebViewActivity: common fields, the session and Telegram pair, and helper.
      23 -> {
        val activity: WebViewActivity = this.target as WebViewActivity
        if (!(activity).injected) {
          (activity).injected = true
          // helper is a fresh AssetKeyProvider built with the same arguments as SplashActivity's
          // activityLauncher, stored under a different field name.
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
          (activity).helper = AssetKeyProvider(14,
              component.activity)
        }
      }
      // AboutAppActivity: common fields plus the session and Telegram pair.
      24 -> {
        val activity: AboutAppActivity = this.target as AboutAppActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).sessionController = component.createSessionManager()
          (activity).telegramAuthRepository =
              (component.appComponent.telegramAuthRepositoryLazy.get() as TelegramAuthRepository)
        }
      }
      // FeedbackActivity gets only the common eight fields, without the session and Telegram pair
      // that AboutAppActivity receives.
      25 -> {
        val activity: FeedbackActivity = this.target as FeedbackActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // AddressPickerActivity: the guard is read through GeneratedActivityBase, then the concrete
      // cast follows.
      26 -> {
        val base: GeneratedActivityBase = this.target as GeneratedActivityBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // Any other GeneratedActivityBase throws here after injected is already true; the result
          // is held as BaseActivity for the common assignments.
          val activity: BaseActivity = base as AddressPickerActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      // AuthActivity: common fields plus activityLauncher, built as a new AssetKeyProvider in the
      // same way as branch 21.
      27 -> {
        val activity: AuthActivity = this.target as AuthActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
          (activity).activityLauncher = AssetKeyProvider(14,
              component.activity)
        }
      }
      // TelegramAuthActivity: the guard flag is read through TelegramAuthBase rather than
      // GeneratedActivityBase, and the target is then cast to TelegramAuthActivity for the common
      // fields.
      28 -> {
        val base: TelegramAuthBase = this.target as TelegramAuthBase
        if (!(base).injected) {
          (base).injected = true
          val component: ActivityComponent = base.generatedComponent() as ActivityComponent
          // A TelegramAuthBase that is not a TelegramAuthActivity throws here, after injected is
          // already true and the component has been fetched.
          val activity: BaseActivity = base as TelegramAuthActivity
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
      else -> {
        // Reached for every injectorType not matched above; BonusPointsHistoryActivity gets only
        // the common eight fields. If the target is of another class this cast throws, so an
        // out-of-range selector surfaces as a ClassCastException rather than being silently
        // ignored.
        val activity: BonusPointsHistoryActivity = this.target as BonusPointsHistoryActivity
        if (!(activity).injected) {
          (activity).injected = true
          val component: ActivityComponent = activity.generatedComponent() as ActivityComponent
          (activity).errorMapper = component.createPreferenceStore()
          (activity).appSettings = component.createLinkHandler()
          (activity).sessionManager = component.createNavigator()
          (activity).errorsController = component.createPresenter()
          (activity).navigationController = component.serviceLazy.get()
          (activity).eventTracker = component.storageLazy.get()
          (activity).cartManager =
              (component.appComponent.cartManagerLazy.get() as CartManager)
          (activity).dialogsController =
              (component.helperLazy.get() as DialogManager)
        }
      }
    }
  }
}
