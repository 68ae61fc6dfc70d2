/*
 * Drives the recommended-items list. On attach it follows cart changes to refresh the view. It
 * also loads recommendations on the io scheduler, drops items already in the cart on the main
 * thread and shows the rest. Both observers go into disposables.
 */
package app.menu3

import app.cart.CartManager
import app.data.DelegatingCallback
import app.errors.ErrorConsumer as LambdaAdapter
import rx.RxSingles
import app.menu2.MenuLoadFunction
import app.menu2.MenuRepository
import moxy.MvpView as LifecycleCallbacks
import observers.CallbackObserver
import observers.CallbackObserver as ConsumerObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import app.ui.base.BasePresenter as BasePresenter2
import com.telvavik.deliveryguru.utils.AppSchedulers

class MenuPresenter (val appSchedulers: AppSchedulers, val cartManager: CartManager, val menuRepository: MenuRepository) : BasePresenter2<LifecycleCallbacks>() {
  override fun attachView(v: LifecycleCallbacks) {
    // Any view that is not an ItemsAdapterView2 throws here.
    bindView(v as ItemsAdapterView2)
  }
  fun bindView(view: ItemsAdapterView2) {
    // The view is attached before either subscription starts.
    super.attachView(view)
    // Redraw the list on the main thread whenever the cart changes
    val cartSubscription = CallbackObserver(DelegatingCallback(MenuCallback(this, 2), 18), LambdaAdapter(26))
    cartManager.stateSubject.observeOn(MainThreadSchedulers.mainThread()).subscribe(cartSubscription)

    disposables.add(cartSubscription)
    val menuSource = RxSingles.wrap(menuRepository.api.getRecommendations()).map(
      DelegatingCallback(MenuLoadFunction(menuRepository, 3), 27)
    ).subscribeOn(AppSchedulers.io())
    // Items already in the cart are filtered out before they are shown
    val getMenuSubscription = ConsumerObserver(DelegatingCallback(MenuCallback(this, 1), 20), 1, LambdaAdapter(26))
    // The cart filter runs after observeOn, so it reads cartManager.items on the main thread
    // rather than on io.
    menuSource
      .observeOn(MainThreadSchedulers.mainThread())
      .map(DelegatingCallback(MenuCallback(this, 0), 19))
      .subscribe(getMenuSubscription)
    disposables.add(getMenuSubscription)

  }
}
