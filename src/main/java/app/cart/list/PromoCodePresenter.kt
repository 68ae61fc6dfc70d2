/*
 * Drives promo codes, region details, recalculation and order repeats for the attached CartEvents
 * view. attachView subscribes to the cart state and to the promo-code subject. Every chain built
 * outside attachView subscribes on appSchedulers' io scheduler, observes on the Android main
 * thread and keeps its observer in disposables. selectedPromoCode links the check path, which sets
 * it in CartCallbackAdapter index 0, to applySelectedPromoCode, which adds it to the repository's
 * list.
 */
package app.cart.list

import app.ui.base.BasePresenter as BasePresenter2
import app.cart.list.PromoCodeCheckCallback as CartCallbackAdapter
import app.cart.CartCalculatorParams as CalculationOptions
import app.cart.CartRunnable as CartAction
import app.cart.CartCalculationCallable as CartCallable
import app.cart.CartManager
import app.checkout3.CartValidator
import app.data.ProfileRepository
import app.data.PromoCodeRepository
import app.data.RegionRepository
import app.dispatch.LambdaAdapter
import app.dispatch.RetryLambda as ViewAction
import app.errors.ErrorConsumer
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import com.telvavik.deliveryguru.utils.EmptyInstance as Trigger
import app.cart.list.CartPresenterCallback as PromoCodePresenterCallback

class PromoCodePresenter(
		val cartManager: CartManager,
		val appSchedulers: Schedulers,
		val cartDependencies: CartDependencies?,
		val promoCodesRepository: PromoCodeRepository,
		val regionRepository: RegionRepository,
		val promoRepository: CartValidator?,
		val profileRepository: ProfileRepository
) : BasePresenter2<CartEvents>() {

	/**
	 * Null until an active code is checked; while it is null, applySelectedPromoCode does nothing.
	 */
	var selectedPromoCode: PromoCode? = null

	override fun attachView(view: CartEvents) {
		super.attachView(view)

		val stateObservable = cartManager.cartState.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
		val stateObserver = observers.CallbackObserver(LambdaAdapter(10, PromoCodePresenterCallback(this, 3)), ErrorConsumer(26))
		stateObservable.subscribe(stateObserver)
		disposables.add(stateObserver)

		// emits once right away, then on every change of the selected promo codes
		val promoCodesObservable = io.reactivex.rxjava3.core.Observable.concat(io.reactivex.rxjava3.core.Observable.just(Trigger.INSTANCE), promoCodesRepository.promoCodesSubject).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
		val promoCodesObserver = observers.CallbackObserver(LambdaAdapter(8, PromoCodePresenterCallback(this, 4)), ErrorConsumer(26))
		promoCodesObservable.subscribe(promoCodesObserver)
		disposables.add(promoCodesObserver)
	}

	fun applySelectedPromoCode() {
		val promoCode = selectedPromoCode ?: return
		// Only an exactly full list is emptied. With maxPromoCodes 2 and two codes held, the new
		// code ends up alone; with one held, it is appended, giving two.
		if (promoCodesRepository.promoCodes.size == AppPreferences.regionSettings.promoCodesSettings.maxPromoCodes) {
			promoCodesRepository.clearPromoCodes()
		}
		// Without concurrent use, applying a code switches off point spending and saves the
		// changed order details.
		if (!AppPreferences.regionSettings.privilegeSettings.concurrentUseEnabled && AppPreferences.orderDetails.usingPoints) {
			val orderDetails = AppPreferences.orderDetails
			orderDetails.usingPoints = false
			AppPreferences.setOrderDetails(orderDetails)
		}
		owner.notifyLoading()
		// The code is appended to a new list, and a code already held is not filtered out here.
		promoCodesRepository.promoCodes = promoCodesRepository.promoCodes + promoCode
		// Adding alone does not notify; the signal on promoCodesSubject is what makes the attach
		// subscription react.
		promoCodesRepository.promoCodesSubject.onNext(Trigger.INSTANCE)
	}

	fun loadRegionDetails() {
		BasePresenter2.addCallback(this, ViewAction(3, this))
		val regionSingle = regionRepository.currentRegion().subscribeOn(appSchedulers.io())
		val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
		val observer = observers.CallbackObserver(
				LambdaAdapter(6, PromoCodePresenterCallback(this, 1)),
				1,
				LambdaAdapter(7, PromoCodePresenterCallback(this, 2))
		)
		// A NullPointerException propagates as is; other throwables are rethrown through the
		// helper with "subscribeActual failed". The same guard recurs below.
		try {
			regionSingle.observeOn(mainThread).subscribe(observer)
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
		}
		disposables.add(observer)
	}

	fun refreshCart() {
		// Runs CartCallable index 0 with default options on io and hands its result to callback 5
		// on the main thread.
		val calculation = io.reactivex.rxjava3.core.Single.fromCallable(CartCallable(cartManager, 0, CalculationOptions()))
		val calculationSingle = calculation.subscribeOn(appSchedulers.io())
		val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
		val observer = observers.CallbackObserver(LambdaAdapter(9, PromoCodePresenterCallback(this, 5)), 1, ErrorConsumer(26))
		try {
			calculationSingle.observeOn(mainThread).subscribe(observer)
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
		}
		disposables.add(observer)
	}

	fun recalculateCart() {
		owner.showProgress()
		// Completion of CartAction index 1 becomes a single Trigger item, which gives flatMap
		// something to map. If the runnable throws, the error flows down the chain instead.
		val calculation = io.reactivex.rxjava3.core.Completable.fromRunnable(CartAction(cartManager, 1)).toSingleDefault(Trigger.INSTANCE).toObservable()
		val flattened = calculation.flatMap({ LambdaAdapter(12, PromoCodePresenterCallback(this, 6)).apply(it) as io.reactivex.rxjava3.core.ObservableSource<*> }, Int.MAX_VALUE)
		// If callback 6's source emits again, switchMap disposes the previous callback 7
		// observable, so only the newest one reaches the view.
		val mapped = flattened.switchMap { LambdaAdapter(13, PromoCodePresenterCallback(this, 7)).apply(it) as io.reactivex.rxjava3.core.Observable<*> }
		// subscribeOn makes the runnable and the mapping start on io; observeOn moves delivery to
		// callbacks 8 and 9 onto the main thread.
		val scheduled = mapped.subscribeOn(appSchedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
		val observer = observers.CallbackObserver(
				LambdaAdapter(14, PromoCodePresenterCallback(this, 8)),
				LambdaAdapter(3, PromoCodePresenterCallback(this, 9))
		)
		scheduled.subscribe(observer)
		disposables.add(observer)
	}

	/**
	 * Puts the items of a past order back into the cart; items no longer on the menu are skipped.
	 */
	fun loadRepeatOrder(orderId: Long) {
		// With no dependencies, nothing happens, not even the progress display.
		val dependencies = cartDependencies ?: return
		owner.showProgress()
		// One Completable on io runs every addition. If a lookup or an add throws, the loop stops
		// there, and earlier additions are not removed here.
		val repeat = io.reactivex.rxjava3.core.Completable.fromAction {
			for (item in dependencies.orderRepository.findOrder(orderId).items) {
				val menuItem = dependencies.menuRepository.store.findItem(item.menuItem.id) ?: continue
				val modifiers = item.modifiers.map { app.data.local.ModifierRecord(it.modifier.id, it.count) }
				cartManager.add(menuItem, modifiers, item.count, null)
			}
		}
		val observer = observers.CallbackObserver(ErrorConsumer(26), 0, CartTaskRunnable(this, 0))
		// doFinally runs CartTaskRunnable index 1 once the chain ends by completion, error or
		// disposal.
		repeat.subscribeOn(appSchedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
				.doFinally(CartTaskRunnable(this, 1)).subscribe(observer)
		disposables.add(observer)
	}

	fun checkPromoCode(code: String) {
		// Empty input is ignored without any request or message.
		if (code.isNotEmpty()) {
			// The total is read once, at call time, and sent with the code to the repository
			// check.
			val totalPrice = cartManager.totalPrice()
			val checkSingle = promoCodesRepository.checkPromoCode(totalPrice, code).subscribeOn(appSchedulers.io())
			val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
			// Bound handler references for the result and the error, with indices 0 and 1.
			val resultHandler = CartCallbackAdapter(1, this, PromoCodePresenter::class.java, "handlePromoCodeCheckResult",
					"handlePromoCodeCheckResult(Lcom/telvavik/deliveryguru/data/api/models/PromoCode;)V", 0, 0)
			val errorHandler = CartCallbackAdapter(1, this, PromoCodePresenter::class.java, "handlePromoCodeCheckError",
					"handlePromoCodeCheckError(Ljava/lang/Throwable;)V", 0, 1)
			val observer = observers.CallbackObserver(LambdaAdapter(4, resultHandler), 1, LambdaAdapter(5, errorHandler))
			try {
				checkSingle.observeOn(mainThread).subscribe(observer)
			} catch (e: NullPointerException) {
				throw e
			} catch (e: Throwable) {
				throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
			}
			disposables.add(observer)
		}
	}
}
