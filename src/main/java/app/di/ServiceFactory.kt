/*
 * Builds one dependency object per call to get(), picked first by kind and then by index. Kind 0
 * covers app-wide services, kind 1 view models, and any other kind activity-level objects. Most
 * branches do not construct their inputs themselves but read them from other providers held on the
 * same component. This lets the object graph assemble itself through providers that call into each
 * other, with some inputs handed on as lazy handles. An index with no branch throws AssertionError
 * carrying that index.
 */
package app.di

import android.app.ActivityManager
import android.util.Log
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.AuthApiService
import app.network.LoggingInterceptor
import app.assets.AssetKeyProvider
import app.di3.DoubleCheck as CachingProvider
import app.cart.CartManager
import app.cart.menu.MenuGroupSelector
import dagger.hilt.internal.GeneratedComponent as ComponentRef
import app.di.AppComponent as CheckoutHolder
import dynamite.AppContainer
import app.data.local.CartDao
import app.data.local.Converters
import androidx.room.migration.Migration as MigrationStep
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase.MigrationContainer as MigrationConfig
import androidx.room.Room
import app.dialog.DialogManager
import app.json.AdapterFactory
import com.squareup.moshi.Moshi as JsonApiService
import com.squareup.moshi.Moshi.Builder as MoshiBuilder
import app.menu2.MenuRepository
import javax.inject.Provider
import app.data.ActiveOrdersController
import app.data.BannersRepository
import app.data.EventsRepository
import app.data.FeedbackReasonsRepository
import app.data.OrderStore
import app.data.PaymentBindingRemover
import app.data.ProfileRepository
import app.data.PromoCodeRepository
import app.data.RegionRepository
import app.data.SearchQueryRepository
import app.data.TagsStore
import app.data.TelegramAuthRepository
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory as OpenHelperFactory
import app.tracking.ActivityEventHandler
import activityresult.ActivityResultController as EventTracker
import app.session.EventTracker as SessionManager
import com.google.android.gms.internal.measurement.L1_2
import com.telvavik.deliveryguru.data.api.models.CalculatorResponse
import com.telvavik.deliveryguru.data.api.models.GeoPoint
import com.telvavik.deliveryguru.data.database.AppDatabase
import com.telvavik.deliveryguru.data.jsonadapters.BigDecimalJsonAdapter
import com.telvavik.deliveryguru.data.jsonadapters.IsoLocalDateTimeJsonAdapter
import com.telvavik.deliveryguru.data.jsonadapters.LocalDateTimeJsonAdapter
import com.telvavik.deliveryguru.ui.auth.TelegramAuthViewModel
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.EmailDialogViewModel
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import okhttp3.OkHttpClient.Builder as RetrofitBuilder
import java.util.ArrayDeque
import java.util.BitSet
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.concurrent.TimeUnit

// Creates the object selected by kind and index from the given component.
class ServiceFactory(
  val component: ComponentRef,
  val index: Int,
  val kind: Int
) : Provider<Any> {
  /**
   * Nothing here keeps the result, so each call runs the selected branch again. The one exception
   * is case 9, which returns the Schedulers object itself rather than a constructed instance.
   */
  override fun get(): Any {
    val c = component
    val i = index
    // Kinds 0 and 1 cast the component to CheckoutHolder and every other kind casts it to
    // ActivityComponent. A component of the wrong type fails here with ClassCastException before
    // any index is checked.
    return when (kind) {
      0 -> { // app-scope services
        val checkoutHolder = c as CheckoutHolder
        when (i) {
          0 -> AppLifecycle()
          // Takes six inputs from the component's providers. The AssetKeyProvider is created fresh
          // on every call instead of coming from a provider.
          1 -> TelegramAuthRepository(
            checkoutHolder.settingsProvider.get() as LocationProvider,
            checkoutHolder.networkProvider.get() as AuthApiService,
            checkoutHolder.apiProvider.get() as ApiService,
            AssetKeyProvider(15, checkoutHolder.module.context),
            checkoutHolder.clientProvider.get() as ProfileRepository,
            checkoutHolder.deliveryProvider.get() as RegionRepository,
            checkoutHolder.trackerProvider.get() as JsonApiService
          )
          2 -> LocationProvider(checkoutHolder.module.context)
          // Sets up an OkHttp builder with a logging interceptor and 30-second connect and read
          // timeouts. The builder, the AuthApiService interface and a string resource are then
          // passed to e_2.x, and its result is cast to AuthApiService.
          3 -> run { val b = RetrofitBuilder(); val interceptors = b.interceptors(); interceptors.add(LoggingInterceptor()); val unit = TimeUnit.SECONDS; b.connectTimeout(30, unit); b.readTimeout(30, unit); com.bumptech.glide.e_2.x(b, AuthApiService::class.java, AppContainer.getInstance().getString(2131886151)) as AuthApiService }
          4 -> com.bumptech.glide.e_2.J()
          5 -> ProfileRepository(checkoutHolder.apiProvider.get() as ApiService)
          6 -> RegionRepository(checkoutHolder.createEventBus())
          // Factories registered with add() are consulted in the order added, ahead of Moshi's
          // built-in adapters. AdapterFactory(6), added with addLast, is only reached after the
          // built-ins, so it serves as the fallback.
          7 -> run { val b = MoshiBuilder(); b.add(AdapterFactory(8)); b.add(AdapterFactory(7)); b.add(BigDecimalJsonAdapter); b.add(CalculatorResponse.ServerContextJsonAdapter); b.add(GeoPoint.JsonAdapter); b.add(IsoLocalDateTimeJsonAdapter); b.add(LocalDateTimeJsonAdapter); b.addLast(AdapterFactory(6)); b.build() }
          8 -> CartManager(
            checkoutHolder.apiProvider.get() as ApiService,
            checkoutHolder.orderProvider.get() as TelegramAuthRepository,
            checkoutHolder.mapperProvider.get() as Schedulers,
            checkoutHolder.factoryProvider.get() as MenuRepository,
            checkoutHolder.trackerProvider.get() as JsonApiService,
            checkoutHolder.loggerProvider.get() as PromoCodeRepository,
            checkoutHolder.reporterProvider.get() as CartDao,
            checkoutHolder.databaseProvider.get() as AppDatabase
          )
          // Schedulers is used as a value, so callers asking for it at this index receive that
          // object itself.
          9 -> Schedulers
          10 -> MenuRepository(
            checkoutHolder.apiProvider.get() as ApiService,
            CheckoutHolder.createSyncManager(checkoutHolder)
          )
          // The MenuRepository provider is reused if it is already a CachingProvider and wrapped
          // otherwise. It is then passed as a dagger.Lazy, so TagsStore receives a deferred handle
          // rather than a finished repository.
          11 -> { val eventBus = checkoutHolder.createEventBus(); val provider = checkoutHolder.factoryProvider; TagsStore((if (provider is CachingProvider) provider else CachingProvider(provider)) as dagger.Lazy<MenuRepository>, eventBus) }
          // Opens the Room database file "data.db" with a Converters instance built on the shared
          // Moshi. No migrations are added here.
          12 -> { val ctx = checkoutHolder.module.context; val converters = Converters(checkoutHolder.trackerProvider.get() as JsonApiService); Room.databaseBuilder(ctx, AppDatabase::class.java, "data.db").addTypeConverter(converters).build() }
          // Case 13 and case 15 both read their DAO from the database built at case 12 via
          // databaseProvider, so their lifetime follows that database.
          13 -> (checkoutHolder.databaseProvider.get() as AppDatabase).menuItemDao()
          // CartManager (case 8) needs a PromoCodeRepository at construction, and this repository
          // in turn needs CartManager. Passing CartManager as a lazy handle stops the two from
          // requiring each other while both are still being built.
          14 -> { val api = checkoutHolder.apiProvider.get() as ApiService; val repo = checkoutHolder.interceptorProvider; PromoCodeRepository(api, (if (repo is CachingProvider) repo else CachingProvider(repo)) as dagger.Lazy<CartManager>) }
          15 -> (checkoutHolder.databaseProvider.get() as AppDatabase).cartDao()
          16 -> EventsRepository(checkoutHolder.apiProvider.get() as ApiService)
          // The third argument is an L1_2 built from the current CartManager and RegionRepository.
          17 -> OrderStore(
            checkoutHolder.apiProvider.get() as ApiService,
            checkoutHolder.createEventBus(),
            (checkoutHolder.interceptorProvider.get() as CartManager).let { L1_2(it, checkoutHolder.deliveryProvider.get() as RegionRepository) },
            checkoutHolder.resourceProvider.get() as ActiveOrdersController
          )
          // Takes the AppLifecycle that case 0 creates, obtained through preferencesProvider.
          18 -> ActiveOrdersController(
            checkoutHolder.apiProvider.get() as ApiService,
            checkoutHolder.preferencesProvider.get() as AppLifecycle,
            checkoutHolder.mapperProvider.get() as Schedulers,
            checkoutHolder.orderProvider.get() as TelegramAuthRepository,
            checkoutHolder.deliveryProvider.get() as RegionRepository
          )
          19 -> FeedbackReasonsRepository(
            checkoutHolder.settingsProvider.get() as LocationProvider,
            checkoutHolder.apiProvider.get() as ApiService,
            checkoutHolder.createEventBus()
          )
          20 -> PaymentBindingRemover(checkoutHolder.apiProvider.get() as ApiService)
          21 -> BannersRepository(checkoutHolder.apiProvider.get() as ApiService, checkoutHolder.createEventBus())
          22 -> SearchQueryRepository(checkoutHolder.createEventBus())
          else -> throw AssertionError(i)
        }
      }
      // Both view models take the shared Schedulers as their second argument, plus a repository
      // from an app-scope provider.
      1 -> { // view models
        val checkoutHolder = c as CheckoutHolder
        when (i) {
          0 -> EmailDialogViewModel(checkoutHolder.clientProvider.get() as ProfileRepository, checkoutHolder.mapperProvider.get() as Schedulers)
          1 -> TelegramAuthViewModel(checkoutHolder.orderProvider.get() as TelegramAuthRepository, checkoutHolder.mapperProvider.get() as Schedulers)
          else -> throw AssertionError(i)
        }
      }
      else -> { // activity-scope objects
        // Indexes 0 to 2 are built from the component's host activity, and MenuGroupSelector at
        // index 3 needs no input at all.
        val activityComponent = c as ActivityComponent
        when (i) {
          0 -> DialogManager(activityComponent.getHostActivity())
          1 -> EventTracker(activityComponent.getHostActivity())
          2 -> SessionManager(activityComponent.getHostActivity())
          3 -> MenuGroupSelector()
          // The two lazy fields are cast to EventTracker and DialogManager, the same types this
          // branch creates at indexes 1 and 0.
          4 -> ActivityEventHandler(activityComponent.activity, activityComponent.serviceLazy.get() as EventTracker, activityComponent.helperLazy.get() as DialogManager)
          else -> throw AssertionError(i)
        }
      }
    }
  }
}
