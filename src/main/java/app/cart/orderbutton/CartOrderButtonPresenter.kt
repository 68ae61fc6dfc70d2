/*
 * Drives the cart's order button by combining the latest regions, calculator results pushed into
 * updates, and a periodic tick through ButtonInfoCombiner, then hands each result to the view on
 * the main thread. combineLatest emits nothing until every source has emitted at least once, so
 * the view gets no button state until something is pushed into updates.
 */
package app.cart.orderbutton

import app.cart.CalculatorResult
import app.cart.CartManager
import app.data.RegionRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CartOrderButtonPresenter(
    appSchedulers: Schedulers,
    cartManager: CartManager,
    regionRepository: RegionRepository
) :
    BasePresenter<BaseView>() {
    val updates: io.reactivex.rxjava3.subjects.PublishSubject<CalculatorResult> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    val appSchedulers: Schedulers
    val regionRepository: RegionRepository
    val cartManager: CartManager
    var active: Boolean = false

    init {
        this.appSchedulers = appSchedulers
        this.cartManager = cartManager
        this.regionRepository = regionRepository
    }

    override fun attachView(view: BaseView) {
        super.attachView(view)
        // cast fails the stream with ClassCastException for any emitted element that is not a
        // Region.
        val regions = regionRepository.regions.cast(Region::class.java)
        val interval = Observable.interval(
            10L,
            10L,
            TimeUnit.SECONDS,
            appSchedulers.computationScheduler()
        )
        // Emits once right away, then every 10 seconds, so the state is recalculated over time
        val ticks = Observable.concat(Observable.just(0L), interval)
        val combiner: Function3<Region, CalculatorResult, Long, CartOrderButtonInfo> =
            ButtonInfoCombiner(this)
        // An error is only printed, and it ends this subscription, so the button stops updating
        // until attachView runs again.
        val disposable = Observable.combineLatest(regions, updates, ticks, combiner)
            .subscribeOn(appSchedulers.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info -> view.showButtonInfo(info) }, { error -> error.printStackTrace() })
        disposables.add(disposable)
    }
}
