/*
 * Connects the menu screen to its repositories. Binding the view subscribes to the menu and item
 * caches, order and auth changes, scroll requests and active orders. Each result is routed through
 * a MenuPresenterCallback whose branch number picks the view call. All subscriptions go into the
 * presenter's disposables. Menu and banner loads also register retry actions, which their success
 * and failure branches clear again.
 */
package app.cart.menu

import app.logging.LogUtils
import app.menu2.MenuRepository
import app.ui.base.BasePresenter as BasePresenter2
import app.data.ActiveOrdersController
import app.data.BannersRepository
import app.data.OrderStore
import app.data.RegionRepository
import app.data.TelegramAuthRepository
import moxy.MvpView as LifecycleCallbacks
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.EmptyInstance
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class MenuPresenter(
    val menuRepository: MenuRepository,
    val appSchedulers: AppSchedulers,
    val orderRepository: OrderStore,
    val authRepository: TelegramAuthRepository,
    val menuGroupSelector: MenuGroupSelector,
    val bannersRepository: BannersRepository,
    val regionRepository: RegionRepository,
    val activeOrdersRepository: ActiveOrdersController,
) : BasePresenter2<LifecycleCallbacks>() {

    // The order in which the menu fragment's injector passes them.
    constructor(
        menuRepository: MenuRepository, appSchedulers: AppSchedulers, activeOrdersRepository: ActiveOrdersController,
        bannersRepository: BannersRepository, menuGroupSelector: MenuGroupSelector, regionRepository: RegionRepository,
        authRepository: TelegramAuthRepository, orderRepository: OrderStore
    ) : this(menuRepository, appSchedulers, orderRepository, authRepository, menuGroupSelector, bannersRepository,
        regionRepository, activeOrdersRepository)

    /**
     * Any view that is not an AddressView fails the cast here.
     */
    override fun attachView(lifecycleCallback: LifecycleCallbacks) =
        bindView(lifecycleCallback as AddressView)

    fun bindView(addressView: AddressView) {
        super.attachView(addressView)

        // Any change to the menu cache or the item cache reloads the menu non-silently, through
        // branches 8 and 9.
        disposables.add(
            menuRepository.menuCache
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 8), { LogUtils.logError(it) })
        )
        disposables.add(
            menuRepository.itemCache
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 9), { LogUtils.logError(it) })
        )
        // Order updates start with an empty list so the auth state alone can trigger a reload
        disposables.add(
            Observable.combineLatest(
                Observable.concat(Observable.just(emptyList<Any>()), orderRepository.ordersChanged),
                authRepository.authorizedState,
                BiFunction<Any, Any, EmptyInstance> { _, _ -> EmptyInstance.INSTANCE }
            )
                .hide()
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 7), { LogUtils.logError(it) })
        )
        // Scroll requests are not moved to the main scheduler, so the scroll runs on whatever
        // thread emits them.
        disposables.add(
            menuGroupSelector.scrollRequests
                .subscribe(MenuPresenterCallback(this, 5), { LogUtils.logError(it) })
        )
        // Active orders go straight to the view as a list.
        disposables.add(
            activeOrdersRepository.activeOrdersState
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 6), { LogUtils.logError(it) })
        )
    }

    /**
     * Every change of the selected region id loads that region and shows it.
     */
    fun subscribeToUpdates() {
        // switchMapSingle drops a pending region fetch when a newer id arrives, so only the latest
        // region is shown.
        disposables.add(
            regionRepository.regionIdStore
                .switchMapSingle { regionRepository.currentRegion() }
                .subscribeOn(appSchedulers.computationScheduler)
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 2), { LogUtils.logError(it) })
        )
    }

    fun loadBanners() {
        // A banner reload is registered as a retry hook before subscribing, and both outcome
        // branches remove callback 0.
        BasePresenter2.addCallback(this) { loadBanners() }
        disposables.add(
            bannersRepository.observeBanners()
                .subscribeOn(appSchedulers.computationScheduler)
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 0), MenuPresenterCallback(this, 1))
        )
    }

    /**
     * silencial defaults to true, which is also what the retry action passes; cache-driven reloads
     * pass false.
     */
    fun loadMenu(silencial: Boolean = true) {
        // Key 1 is cleared once the menu has loaded or failed
        retryActions[1] = LoadMenuFunction(this)

        // Branch 3 converts and shows the menu, and branch 4 logs the error; both clear the retry
        // action.
        disposables.add(
            menuRepository.loadMenu(silencial)
                .subscribeOn(appSchedulers.computationScheduler)
                .observeOn(appSchedulers.mainScheduler)
                .subscribe(MenuPresenterCallback(this, 3), MenuPresenterCallback(this, 4))
        )
    }
}
