/*
 * Builds and holds the application-wide object graph: the constructor fills every provider field
 * once, and the accessor and factory methods only read those fields. Most providers come from g
 * with this component and an integer index, while settingsProvider and mapperProvider are built
 * from ServiceFactory and wrapped in a DoubleCheck. The typed fields near the end are aliases that
 * hold the same provider objects as the raw fields, so two names can share one instance. The
 * methods build EventBus, MenuItemStore and CheckoutCoordinator from the providers' get results,
 * so the constructor must finish before any of them is called.
 */
package app.di;

import app.assets.AssetKeyProvider;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.SingleCheck;
import app.di3.DoubleCheck;
import analytics.AnalyticsComponent;
import inject.ViewModelInjector;
import services.ServiceComponent;
import com.telvavik.deliveryguru.data.database.AppDatabase;
import com.telvavik.deliveryguru.utils.ResourceManager;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import app.messaging.CheckoutCoordinator;
import com.telvavik.deliveryguru.data.api.ApiService;
import app.data.FeedbackReasonsRepository;
import app.data.RegionRepository;
import app.data.TagsStore;
import app.data.TelegramAuthRepository;
import app.data.local.MenuItemDao;
import app.menu2.MenuItemStore;
import cache.EventBus;
import app.cart.CartManager;
import app.data.OrderStore;
import app.data.PaymentBindingRemover;
import app.data.ProfileRepository;
import app.data.PromoCodeRepository;
import app.menu2.MenuRepository;
import com.telvavik.deliveryguru.utils.AppSchedulers;

public final class AppComponent implements ApplicationComponent, AnalyticsComponent, ServiceComponent, ViewModelInjector, GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * The module passed to the constructor, stored unchanged.
     */
    public final AssetKeyProvider module;
    public final Provider preferencesProvider;
    public final Provider settingsProvider;
    public final Provider apiProvider;
    public final Provider databaseProvider;
    public final Provider analyticsProvider;
    public final Provider clockProvider;
    public final Provider schedulerProvider;
    public final Provider contextProvider;
    public final Provider resourceProvider;
    public final Provider factoryProvider;
    public final Provider loggerProvider;
    public final Provider workerProvider;
    public final Provider timerProvider;
    public final Provider clientProvider;
    public final Provider deliveryProvider;
    public final Provider cacheProvider;
    public final Provider orderProvider;
    public final Provider mapperProvider;
    public final Provider interceptorProvider;
    public final Provider trackerProvider;
    /**
     * Refers to this same component; it is assigned first in the constructor.
     */
    public final AppComponent self;
    public final Provider reporterProvider;
    public final Provider networkProvider;
    public final Provider limitProvider;
    /**
     * Assigned interceptorProvider, as are cartManagerProvider and cartManager, so all three names
     * hand out the same provider.
     */
    public final Provider cartManagerLazy;
    /**
     * Aliases orderProvider, the provider that getOrderRepository reads.
     */
    public final Provider telegramAuthRepositoryLazy;
    public final Provider cartManagerProvider;
    /**
     * Aliases mapperProvider, the DoubleCheck-wrapped ServiceFactory with index 9.
     */
    public final Provider schedulersProvider;
    /**
     * From here down, each field is a typed alias of a raw provider above; for example,
     * menuRepository is factoryProvider and orderStore is contextProvider.
     */
    public final Provider<ApiService> api;
    /**
     * Typed as Moshi and aliases trackerProvider, which is the provider that moshi() reads.
     */
    public final Provider<Moshi> apiService;
    public final Provider<CartManager> cartManager;
    public final Provider<AppSchedulers> schedulers;
    public final Provider<RegionRepository> regionRepository;
    public final Provider<MenuRepository> menuRepository;
    public final Provider<ProfileRepository> profileRepository;
    public final Provider<PromoCodeRepository> promoCodeRepository;
    public final Provider<OrderStore> orderStore;
    public final Provider<PaymentBindingRemover> paymentBindingRemover;
    /**
     * Typed as ResourceManager and aliases settingsProvider, whose result createEventBus and
     * createLocationService also cast to ResourceManager.
     */
    public final Provider<ResourceManager> locationProvider;

    /**
     * Every field is final, so each is assigned exactly once here, and each alias assignment at
     * the end must come after the provider it copies.
     */
    public AppComponent(AssetKeyProvider module) {
        this.self = this;
        this.module = module;
        // Uses index 0; BaseApplication casts this provider's result to AppLifecycle.
        this.preferencesProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 0);
        Provider tmp = new ServiceFactory(this, 2, 0);
        // Wrap the factory in a DoubleCheck starting at UNINITIALIZED, unless it already is
        // one or a SingleCheck, so it is never wrapped twice.
        if (!(tmp instanceof DoubleCheck) && !(tmp instanceof SingleCheck)) {
            DoubleCheck memoizedProvider = new DoubleCheck();
            memoizedProvider.instance = DoubleCheck.UNINITIALIZED;
            memoizedProvider.delegate = tmp;
            tmp = memoizedProvider;
        }
        this.settingsProvider = tmp;
        // The indices are passed out of numeric order, with 7 before 6 and 1 after both. Together
        // with the ServiceFactory indices 2 and 9, each of the indices 0 through 22 is used
        // exactly once.
        this.networkProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 3);
        this.apiProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 4);
        this.clientProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 5);
        this.trackerProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 7);
        this.deliveryProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 6);
        this.orderProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 1);
        // mapperProvider gets the same DoubleCheck wrapping as settingsProvider.
        Provider tmp2 = new ServiceFactory(this, 9, 0);
        if (!(tmp2 instanceof DoubleCheck) && !(tmp2 instanceof SingleCheck)) {
            DoubleCheck memoizedProvider2 = new DoubleCheck();
            memoizedProvider2.instance = DoubleCheck.UNINITIALIZED;
            memoizedProvider2.delegate = tmp2;
            tmp2 = memoizedProvider2;
        }
        this.mapperProvider = tmp2;
        this.workerProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 11);
        this.databaseProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 12);
        this.cacheProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 13);
        this.factoryProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 10);
        this.loggerProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 14);
        this.reporterProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 15);
        this.interceptorProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 8);
        this.schedulerProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 16);
        this.resourceProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 18);
        this.contextProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 17);
        this.limitProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 19);
        this.clockProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 20);
        this.timerProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 21);
        this.analyticsProvider = com.mapbox.maps.extension.style.layers.a_2.g(this, 22);
        // No new providers are created from here on; each line copies a field that was set above.
        this.cartManagerLazy = this.interceptorProvider;
        this.telegramAuthRepositoryLazy = this.orderProvider;
        this.cartManagerProvider = this.interceptorProvider;
        this.schedulersProvider = this.mapperProvider;
        this.api = this.apiProvider;
        this.apiService = this.trackerProvider;
        this.cartManager = this.interceptorProvider;
        this.schedulers = this.mapperProvider;
        this.regionRepository = this.deliveryProvider;
        this.menuRepository = this.factoryProvider;
        this.profileRepository = this.clientProvider;
        this.promoCodeRepository = this.loggerProvider;
        this.orderStore = this.contextProvider;
        this.paymentBindingRemover = this.clockProvider;
        this.locationProvider = this.settingsProvider;
    }

    /**
     * Builds a new EventBus on every call. The repeated cast to ResourceManager has no further
     * effect.
     */
    public final EventBus createEventBus() {
        return new EventBus((ResourceManager) ((ResourceManager) this.settingsProvider.get()), (Moshi)this.trackerProvider.get());
    }

    /**
     * Reads the same provider as the apiService alias.
     */
    public final Moshi moshi() {
        return (Moshi)this.trackerProvider.get();
    }

    /**
     * Delegates to getDeliveryService, so both methods return deliveryProvider's result.
     */
    public final RegionRepository regionRepository() {
        return getDeliveryService();
    }

    public final RegionRepository getDeliveryService() {
        return (RegionRepository)this.deliveryProvider.get();
    }

    /**
     * Returns orderProvider's result cast to TelegramAuthRepository.
     */
    public final TelegramAuthRepository getOrderRepository() {
        return (TelegramAuthRepository)this.orderProvider.get();
    }

    /**
     * Static, so the component is passed in explicitly. Each call builds a new MenuItemStore, and
     * its EventBus argument is also newly built by createEventBus.
     */
    public static MenuItemStore createSyncManager(AppComponent component) {
        return new MenuItemStore(
                (TagsStore)component.workerProvider.get(),
                component.createEventBus(),
                (AppDatabase)component.databaseProvider.get(),
                (MenuItemDao)component.cacheProvider.get()
        );
    }

    /**
     * Builds a new CheckoutCoordinator on every call. Its ResourceManager comes from the same
     * DoubleCheck-wrapped settingsProvider that createEventBus reads.
     */
    public final CheckoutCoordinator createLocationService() {
        return new CheckoutCoordinator(
                (ApiService)this.apiProvider.get(),
                (RegionRepository)this.deliveryProvider.get(),
                (FeedbackReasonsRepository)this.limitProvider.get(),
                (ResourceManager)((ResourceManager)this.settingsProvider.get())
        );
    }

    /**
     * No module binds the fragment context flag, so the set is empty and Hilt keeps its fix on.
     */
    @Override
    public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
