/*
 * Builds and wires the presenter for one of 24 screens as a Moxy presenter field, with one
 * PresenterBinder per screen chosen by the integer kind. When Moxy needs a presenter,
 * providePresenter passes this field and the Activity to PresenterProvider, and createPresenter
 * takes the branch for kind and builds a new presenter from that Activity's ActivityComponent.
 * Moxy then calls bind with that presenter, and injectPresenter stores it in the same Activity's
 * presenter property. Both when blocks must use the same kind numbering, because a presenter built
 * for kind N is cast to the presenter type that kind N expects. A target or presenter of the wrong
 * class fails with ClassCastException.
 */
package app.dispatch

import addresspicker.AddressPickerPresenter
import addresssearch.AddressSearchPresenter
import auth.PhoneAuthPresenter
import app.ui.base.BaseActivity
import app.ui.base.BasePresenter as BasePresenter2
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import app.points.BonusPointsPresenter
import app.cart.list.CartDependencies
import app.cart.list.PromoCodePresenter
import app.checkout3.CartStateSource
import app.data.ActiveOrdersController
import app.data.EventsRepository
import app.data.FeedbackReasonsRepository
import app.data.TagsStore
import app.checkout.CheckoutPresenter
import app.checkout.OrderCreationPresenter
import context.ActivityContext
import app.interactor.CheckoutCoordinator
import app.di.ActivityComponent
import app.ui.callbacks.MenuPresenter
import app.ui.editprofile.EditProfilePresenter
import events.EventsPresenter
import app.feedback.FeedbackPresenter
import app.activity.ActivityHolder
import app.cart.menu.CartPresenter
import modifiers.EditModifiersPresenter
import onlinepayment.OnlinePaymentPresenter
import order.OrderDetailsPresenter
import app.orders.OrdersPresenter
import app.webview.util.IdentityMapper as ResourceParser
import app.checkout.payment.PaymentPresenter
import profile.ProfilePresenter
import app.restaurant.RestaurantPresenter
import app.restaurants.list.RestaurantsPresenter
import app.checkout2.DeliveryAddressPresenter
import app.checkout4.SplashPresenter
import app.tags.TagsPresenter
import com.telvavik.deliveryguru.ui.checkout.CheckoutDependencies
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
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

/**
 * Per-Activity binder.
 *
 * Creates and injects the presenter of the Activity selected by [kind].
 */
public class PresenterBinder(
  activityClass: Class<out Any?>,
  public val kind: Int,
) : PresenterField<Any>("presenter", null, activityClass as Class<out MvpPresenter<*>>) {
  // Moxy's delegate asks the field for the screen's presenter, then hands it back to be set.
  override fun providePresenter(container: Any): MvpPresenter<*> = PresenterProvider.providePresenter(this, container)

  /**
   * Moxy calls this once it has a presenter for the container. Anything that is not a
   * BasePresenter2 fails the cast here, before injectPresenter runs.
   */
  override fun bind(container: Any, presenter: MvpPresenter<*>) = injectPresenter(container, presenter as BasePresenter2<*>)

  /**
   * The same constructor value also goes to the PresenterField superclass as its presenter class,
   * through an unchecked cast. This property keeps it with its declared type.
   */
  public val activityClass: Class<out Any?> = activityClass

  /**
   * Holds the same text as the tag given to the PresenterField constructor.
   */
  public val presenterKey: String = "presenter"

  public val flags: Int = 1

  /**
   * Assigns a presenter made by createPresenter to the target Activity's presenter property. Each
   * branch casts both arguments, so a kind that does not match the Activity or the presenter type
   * throws ClassCastException and assigns nothing.
   */
  public fun injectPresenter(target: Any, presenter: BasePresenter2<*>) {
    // Kinds 0 to 22 each name one Activity and presenter pair, and every other value, negatives
    // included, falls to the bonus points history screen.
    when(kind) {
      // Example: kind 0 takes a CardsActivity and a CardsPresenter. If a CartActivity were passed
      // instead, the first cast would throw.
      0 -> (target as CardsActivity).presenter = presenter as CardsPresenter
      1 -> (target as CartActivity).presenter = presenter as PromoCodePresenter
      2 -> (target as CheckoutActivity).presenter = presenter as CheckoutPresenter
      3 -> (target as CheckoutSuccessActivity).presenter = presenter as OrderCreationPresenter
      4 -> (target as PaymentMethodActivity).presenter = presenter as PaymentPresenter
      5 -> (target as DeliveryAddressActivity).presenter = presenter as DeliveryAddressPresenter
      6 -> (target as AddressSearchActivity).presenter = presenter as AddressSearchPresenter
      // ItemDetailActivity is paired with MenuPresenter, matching branch 7 of createPresenter.
      7 -> (target as ItemDetailActivity).presenter = presenter as MenuPresenter
      8 -> (target as EditProfileActivity).presenter = presenter as EditProfilePresenter
      9 -> (target as EventsActivity).presenter = presenter as EventsPresenter
      // Kind 10 casts both values and stores nothing, so the CartPresenter from createPresenter
      // stays only in Moxy's hands for this screen.
      10 -> {
        // MenuActivity keeps no presenter field; only the types are checked.
        target as MenuActivity
        // The cast still throws if the presenter is not a CartPresenter, even though the value is
        // not kept.
        presenter as CartPresenter
      }
      11 -> (target as EditModifiersActivity).presenter = presenter as EditModifiersPresenter
      12 -> (target as OnlinePaymentActivity).presenter = presenter as OnlinePaymentPresenter
      13 -> (target as OrderActivity).presenter = presenter as OrderDetailsPresenter
      14 -> (target as OrdersActivity).presenter = presenter as OrdersPresenter
      15 -> (target as ProfileActivity).presenter = presenter as ProfilePresenter
      16 -> (target as RestaurantActivity).presenter = presenter as RestaurantPresenter
      17 -> (target as RestaurantsActivity).presenter = presenter as RestaurantsPresenter
      18 -> (target as SplashActivity).presenter = presenter as SplashPresenter
      19 -> (target as TagsActivity).presenter = presenter as TagsPresenter
      20 -> (target as FeedbackActivity).presenter = presenter as FeedbackPresenter
      21 -> (target as AddressPickerActivity).presenter = presenter as AddressPickerPresenter
      // AuthActivity receives the PhoneAuthPresenter built in branch 22 of createPresenter.
      22 -> (target as AuthActivity).presenter = presenter as PhoneAuthPresenter
      else -> (target as BonusPointsHistoryActivity).presenter = presenter as BonusPointsPresenter
    }
  }

  /**
   * Returns a new presenter every time it is called and keeps no reference to it. Each branch
   * casts the target to its Activity type, looks up that Activity's component, and passes in
   * app-wide dependencies taken from component.appComponent providers plus objects from the
   * component's own factory methods.
   */
  public fun createPresenter(target: Any): BasePresenter2<*> {
    // The branch order must stay in step with injectPresenter. Adding a screen means adding the
    // same kind number to both when blocks, before the else branch.
    when(kind) {
      // Cards screen: needs only schedulers and the payment binding provider.
      0 -> {
        val activity = target as CardsActivity
        // componentOf is cast first to ActivityHolder and then to ActivityComponent. If the
        // Activity's component is not both, the cast throws before any dependency is fetched.
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return CardsPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          paymentRepository = component.appComponent.paymentBindingRemover.get(),
        )
      }
      // Promo code presenter for the cart screen.
      1 -> {
        val activity = target as CartActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // cartManager.get() is called twice here, once for the presenter and once for
        // CartDependencies. Whether both get one shared cart manager depends on how that provider
        // is scoped.
        return PromoCodePresenter(
          cartManager = component.appComponent.cartManager.get(),
          appSchedulers = component.appComponent.schedulers.get(),
          cartDependencies = CartDependencies(component.appComponent.cartManager.get(),
              component.appComponent.menuRepository.get(), component.appComponent.orderStore.get()),
          promoCodesRepository = component.appComponent.promoCodeRepository.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          promoRepository = component.createRepository(),
          profileRepository = component.appComponent.profileRepository.get(),
        )
      }
      // The checkout screen takes the most dependencies. Two of them are built here as new
      // objects: a CheckoutCoordinator and a CheckoutDependencies.
      2 -> {
        val activity = target as CheckoutActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // GooglePayLauncher takes component.activity cast to BaseActivity, so the component's
        // Activity must extend BaseActivity or this branch throws.
        return CheckoutPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          checkoutInteractor = CheckoutCoordinator(component.appComponent.cartManager.get(),
              component.appComponent.promoCodeRepository.get(), component.createRepository(),
              component.appComponent.api.get()),
          checkoutRouter = CheckoutDependencies(component.appComponent.menuRepository.get(),
              component.appComponent.promoCodeRepository.get(), component.appComponent.apiService.get(),
              component.appComponent.cartManager.get(), component.appComponent.orderStore.get()),
          cartManager = component.appComponent.cartManager.get(),
          paymentMethodRouter = GooglePayLauncher(component.activity as BaseActivity,
              component.serviceLazy.get(), component.appComponent.apiService.get()),
          promoCodesRepository = component.appComponent.promoCodeRepository.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          orderInteractor = component.appComponent.createLocationService(),
          menuRepository = component.appComponent.menuRepository.get(),
          moshi = component.appComponent.apiService.get(),
        )
      }
      // The order success screen is built only from app-level providers: schedulers, the order
      // store and the region repository.
      3 -> {
        val activity = target as CheckoutSuccessActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return OrderCreationPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          orderRepository = component.appComponent.orderStore.get(),
          regionRepository = component.appComponent.regionRepository.get(),
        )
      }
      4 -> {
        val activity = target as PaymentMethodActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return PaymentPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          paymentRepository = component.appComponent.paymentBindingRemover.get(),
          profileRepository = component.appComponent.profileRepository.get(),
        )
      }
      // The delivery address presenter takes no constructor arguments.
      5 -> {
        val activity = target as DeliveryAddressActivity
        // The component is still looked up and cast here without being used, so an Activity with
        // the wrong component fails here just as in the other branches.
        ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return DeliveryAddressPresenter()
      }
      // Address search builds its own ResourceParser instead of taking one from a provider.
      6 -> {
        val activity = target as AddressSearchActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // Each presenter gets a new ResourceParser constructed with 13. Branch 21 passes the same
        // argument.
        return AddressSearchPresenter(
          schedulers = component.appComponent.schedulers.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          resourceParser = ResourceParser(13),
        )
      }
      7 -> {
        val activity = target as ItemDetailActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return MenuPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          menuRepository = component.appComponent.menuRepository.get(),
        )
      }
      8 -> {
        val activity = target as EditProfileActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return EditProfilePresenter(
          authRepository = component.appComponent.getOrderRepository(),
          profileRepository = component.appComponent.profileRepository.get(),
          appSchedulers = component.appComponent.schedulers.get(),
        )
      }
      // Events screen. Its repository comes from schedulerProvider, cast to EventsRepository, so
      // the cast throws if that provider yields another type.
      9 -> {
        val activity = target as EventsActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return EventsPresenter(
          repository = component.appComponent.schedulerProvider.get() as EventsRepository,
          schedulers = component.appComponent.schedulers.get(),
        )
      }
      // Builds the CartPresenter for MenuActivity. injectPresenter does not store it on the
      // Activity.
      10 -> {
        val activity = target as MenuActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // menuGroupSelector comes from the component's ratingsLazy, cast to MenuGroupSelector.
        return CartPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          cartManager = component.appComponent.cartManager.get(),
          menuGroupSelector = component.ratingsLazy.get() as app.cart.menu.MenuGroupSelector,
        )
      }
      11 -> {
        val activity = target as EditModifiersActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return EditModifiersPresenter(
          schedulers = component.appComponent.schedulers.get(),
          menuRepository = component.appComponent.menuRepository.get(),
        )
      }
      // Online payment uses both the order store and the api provider.
      12 -> {
        val activity = target as OnlinePaymentActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return OnlinePaymentPresenter(
          schedulers = component.appComponent.schedulers.get(),
          orderStore = component.appComponent.orderStore.get(),
          api = component.appComponent.api.get(),
        )
      }
      // activeOrdersRepository comes from resourceProvider, cast to ActiveOrdersController. Branch
      // 18 fetches it the same way.
      13 -> {
        val activity = target as OrderActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return OrderDetailsPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          menuRepository = component.appComponent.menuRepository.get(),
          orderRepository = component.appComponent.orderStore.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          activeOrdersRepository = component.appComponent.resourceProvider.get() as ActiveOrdersController,
          profileRepository = component.appComponent.profileRepository.get(),
        )
      }
      // The orders list needs only schedulers and the order store.
      14 -> {
        val activity = target as OrdersActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return OrdersPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          orderRepository = component.appComponent.orderStore.get(),
        )
      }
      // The profile screen reads both the profile and the region repositories.
      15 -> {
        val activity = target as ProfileActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return ProfilePresenter(
          schedulers = component.appComponent.schedulers.get(),
          profileRepository = component.appComponent.profileRepository.get(),
          regionRepository = component.appComponent.regionRepository.get(),
        )
      }
      // Restaurant details get their repository from the component's createDialogFactory, as do
      // branch 17 and the orderRepository of branch 21.
      16 -> {
        val activity = target as RestaurantActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return RestaurantPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          repository = component.createDialogFactory(),
        )
      }
      // The restaurants list also passes createSdkHelper as its settings.
      17 -> {
        val activity = target as RestaurantsActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return RestaurantsPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          repository = component.createDialogFactory(),
          settings = component.createSdkHelper(),
        )
      }
      // The splash screen wires together the session, cart, order, region, active orders and promo
      // code dependencies.
      18 -> {
        val activity = target as SplashActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // A new CartStateSource is built from the api provider with the argument 2. Branch 21 uses
        // the same argument and the bonus points branch uses 1.
        return SplashPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          userSession = component.createSyncTask(),
          geoRepository = CartStateSource(component.appComponent.api.get(), 2),
          cartManager = component.appComponent.cartManager.get(),
          orderRepository = component.appComponent.orderStore.get(),
          checkoutCoordinator = component.appComponent.createLocationService(),
          regionRepository = component.appComponent.regionRepository.get(),
          activeOrdersRepository = component.appComponent.resourceProvider.get() as ActiveOrdersController,
          promoCodesRepository = component.appComponent.promoCodeRepository.get(),
        )
      }
      // The tags repository comes from workerProvider, cast to TagsStore.
      19 -> {
        val activity = target as TagsActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return TagsPresenter(
          tagsRepository = component.appComponent.workerProvider.get() as TagsStore,
          appSchedulers = component.appComponent.schedulers.get(),
        )
      }
      // The feedback repository comes from limitProvider, cast to FeedbackReasonsRepository.
      20 -> {
        val activity = target as FeedbackActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        return FeedbackPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          feedbackRepository = component.appComponent.limitProvider.get() as FeedbackReasonsRepository,
        )
      }
      // The address picker takes eleven constructor arguments.
      21 -> {
        val activity = target as AddressPickerActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // createSdkHelper is called separately for locationProvider, for viewBinder and in branch
        // 17. Each argument gets the result of its own call.
        return AddressPickerPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          geocodeUseCase = CartStateSource(component.appComponent.api.get(), 2),
          cartManager = component.appComponent.cartManager.get(),
          regionRepository = component.appComponent.regionRepository.get(),
          geocoder = ResourceParser(13),
          orderRepository = component.createDialogFactory(),
          resourceManager = component.appComponent.locationProvider.get(),
          locationProvider = component.createSdkHelper(),
          checkoutCoordinator = component.appComponent.createLocationService(),
          viewBinder = component.createSdkHelper(),
          promoCodesRepository = component.appComponent.promoCodeRepository.get(),
        )
      }
      // Phone auth uses createSyncTask for its cartStateSource, the same factory that gives splash
      // its userSession.
      22 -> {
        val activity = target as AuthActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // authRepository is taken from getOrderRepository(), as in the edit profile branch.
        return PhoneAuthPresenter(
          appSchedulers = component.appComponent.schedulers.get(),
          cartStateSource = component.createSyncTask(),
          authRepository = component.appComponent.getOrderRepository(),
          regionRepository = component.appComponent.regionRepository.get(),
          profileRepository = component.appComponent.profileRepository.get(),
        )
      }
      else -> {
        // Reached for any kind outside 0 to 22, so a wrong kind surfaces as a failed cast to
        // BonusPointsHistoryActivity.
        val activity = target as BonusPointsHistoryActivity
        val component = ActivityContext.componentOf(activity) as ActivityHolder as ActivityComponent
        // fetchPointUseCase comes from createSyncTask, while the history use case is a new
        // CartStateSource built with the argument 1.
        return BonusPointsPresenter(
          fetchPointUseCase = component.createSyncTask(),
          appSchedulers = component.appComponent.schedulers.get(),
          fetchPointHistoryUseCase = CartStateSource(component.appComponent.api.get(), 1),
        )
      }
    }
  }
}
