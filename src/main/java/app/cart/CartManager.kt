/*
 * Keeps the cart's rows in a list that adding and removing replace as a whole, and queues every
 * write to the cart table on RxJava's single-thread scheduler. After each change it recalculates
 * the cart and republishes it. Servings counts change on the row objects at once, and stores,
 * deletes, reloads and background publishing all queue on that one thread, so they run in the
 * order they were made. Totals come from the JavaScript calculator that subscribeCalculator loads;
 * without one they are a plain sum of prices. CartManagerCallback feeds the calculator reply and
 * login changes back into this class.
 */
package app.cart

import app.cart.list.CartCalculatorParams as Calculator
import app.data.PromoCodeRepository
import app.data.TelegramAuthRepository
import app.data.local.CartDao
import app.data.local.ModifierRecord
import app.logging.LogUtils
import app.menu2.MenuRepository
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.cartmanager.calculator.JsCart
import com.telvavik.deliveryguru.cartmanager.calculator.JsCartItem
import com.telvavik.deliveryguru.cartmanager.calculator.JsModifier
import com.telvavik.deliveryguru.cartmanager.calculator.JsOrder
import com.telvavik.deliveryguru.cartmanager.calculator.JsPromoCodes
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.database.AppDatabase
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.data.local.CartItem as CartRecord
import app.data.local.MenuItem2 as MenuItem
import java.math.BigDecimal

/**
 * Holds the cart: its rows in memory and in the cart table, the calculator the server sent, and the
 * stream of calculated carts. Counts change in memory at once and are written on one background
 * thread; rows whose count fell to zero stay until save or restore removes them.
 */
class CartManager(
    val api: ApiService,
    val authRepository: TelegramAuthRepository,
    schedulers: Schedulers,
    val menuRepository: MenuRepository,
    val moshi: Moshi,
    val promoCodesRepository: PromoCodeRepository,
    val cartRecordDao: CartDao,
    val database: AppDatabase
) {
    /**
     * Holds the calculator requests, so a new load can take the old one out.
     */
    val disposables = CompositeDisposable()

    /**
     * Replays the last published cart to each new subscriber.
     */
    val cartState: BehaviorSubject<Cart> = BehaviorSubject.create()

    /**
     * Tells each published cart, without it: its readers only learn that the cart changed.
     */
    val stateSubject: Observable<EmptyInstance>
        get() = cartState.map { EmptyInstance.INSTANCE }

    // Emits the number of servings each time a cart is published
    val countChanges: Observable<Int>
        get() = cartState.map { getItemCount() }

    /**
     * Adding and removing rows swap in a new list rather than change this one, so a reader keeps a
     * stable snapshot; servings counts are still changed on the shared row objects.
     */
    @Volatile
    var items: List<CartItem> = emptyList()

    /**
     * Written on the thread that handles the calculator reply and read by calculations on other
     * threads. It is null until the first reply, and until then totals are plain sums.
     */
    @Volatile
    var calculator: Calculator? = null

    /**
     * The calculator in use before the user logged in; calculations that ask for it get it until it
     * is cleared.
     */
    @Volatile
    var unauthorizedCalculator: Calculator? = null

    private var calculatorRequest: Disposable? = null

    val count: Int
        get() = getItemCount()

    val entries: List<CartItem>
        get() = items

    /**
     * Counts every serving in every row, unavailable ones included. Rows at zero add nothing, so
     * rows of 2, 1 and 0 give 3.
     */
    fun getItemCount(): Int = items.sumOf { it.cartRecord.count }

    /**
     * Sums all rows of that menu item whatever their modifiers: a plain row of 1 and a modified
     * row of 2 give 3.
     */
    fun getItemCount(menuItem: MenuItem): Int =
        items.filter { it.menuItem.id == menuItem.id }.sumOf { it.cartRecord.count }

    fun getCount(menuItem: MenuItem): Int = getItemCount(menuItem)

    fun getAvailableCount(): Int = items.filter { it.isSelectable() }.sumOf { it.cartRecord.count }

    /**
     * A cart whose rows are all at zero reads as having nothing available.
     */
    fun hasAvailableItems(): Boolean = items.any { it.isSelectable() && it.cartRecord.count > 0 }

    fun hasUnavailableItems(): Boolean = items.any { !it.isSelectable() && it.cartRecord.count > 0 }

    // The last row of the menu item that still has a serving
    fun findCartItem(menuItem: MenuItem): CartItem? =
        items.lastOrNull { it.menuItem.id == menuItem.id && it.cartRecord.count > 0 }

    fun getRecordById(id: Long): CartItem? = items.firstOrNull { it.cartRecord.id == id }

    /**
     * Throws NullPointerException when no row has this id, so the id must come from a row in
     * items.
     */
    fun getCartItem(id: Long): CartItem = getRecordById(id)!!

    fun add(menuItem: MenuItem) {
        addItem(menuItem, null)
    }

    /**
     * One more serving of the row with the same menu item and modifiers, or a new row of one.
     */
    fun addItem(menuItem: MenuItem, modifiers: List<ModifierRecord>?): CartItem {
        // A null list counts as no modifiers, so it matches a row stored with none.
        val selected = modifiers.orEmpty()
        // Rows match on menu item id and on modifier lists equal element by element, in order. A
        // row left at zero also matches and goes back to 1.
        val existing = items.firstOrNull { it.menuItem.id == menuItem.id && it.cartRecord.modifiers == selected }
        if (existing != null) {
            increase(existing)
            return existing
        }
        // A new row has id 0, which store reads as not yet inserted.
        val added = CartItem(CartRecord(itemId = menuItem.id, modifiers = selected, count = 1), menuItem)
        items = items + added
        store(added.cartRecord)
        publishCartState(true)
        return added
    }

    /**
     * The row of the product with exactly these modifiers; a non-zero [excludedId] leaves out that
     * row, the one being edited.
     */
    fun findMatching(productId: Long, excludedId: Long, modifiers: List<ModifierRecord>): CartItem? =
        items.firstOrNull {
            // An excludedId of 0 excludes nothing, since 0 is also the id of a row not yet stored.
            // With excludedId 5, the row with id 5 is skipped even if its modifiers match.
            it.menuItem.id == productId && (excludedId == 0L || it.cartRecord.id != excludedId) &&
                it.cartRecord.modifiers == modifiers
        }

    fun setQuantity(item: CartItem, quantity: Int) {
        // The value is used as given, with no bound. A 0 keeps the row in items with no servings.
        item.cartRecord.count = quantity
        store(item.cartRecord)
        publishCartState(true)
    }

    // Writes a row whose modifiers were changed in place
    fun update(record: CartRecord) {
        store(record)
        publishCartState(true)
    }

    /**
     * Sets the row with the same menu item and modifiers to [quantity] servings, or adds a new row
     * of that many. The menu group the item was picked from is not kept, as rows have no column
     * for it.
     */
    fun add(menuItem: MenuItem, modifiers: List<ModifierRecord>, quantity: Int, groupId: Long?): CartItem {
        // Passing 0 excludes no row, so any row with these modifiers, even one at zero, is set to
        // quantity.
        val existing = findMatching(menuItem.id, 0L, modifiers)
        if (existing != null) {
            setQuantity(existing, quantity)
            return existing
        }
        val added = CartItem(CartRecord(itemId = menuItem.id, modifiers = modifiers, count = quantity), menuItem)
        items = items + added
        store(added.cartRecord)
        publishCartState(true)
        return added
    }

    fun increase(item: CartItem) {
        item.cartRecord.count++
        store(item.cartRecord)
        publishCartState(true)
    }

    fun decrease(item: CartItem) {
        // Stops at zero: for a row at 0 nothing is written or published, so counts never go below
        // zero here.
        if (item.cartRecord.count <= 0) return
        item.cartRecord.count--
        store(item.cartRecord)
        publishCartState(true)
    }

    fun remove(menuItem: MenuItem) {
        // With no row of that item still holding a serving, nothing happens.
        findCartItem(menuItem)?.let { decrease(it) }
    }

    // Drops the whole row
    fun remove(item: CartItem) {
        items = items - item
        write { cartRecordDao.delete(item.cartRecord) }
        publishCartState(true)
    }

    fun clear() {
        // The records are taken before items is emptied, because the queued delete runs later on
        // another thread.
        val records = items.map { it.cartRecord }
        items = emptyList()
        write { database.runInTransaction(Runnable { records.forEach { cartRecordDao.delete(it) } }) }
        publishCartState(true)
    }

    /**
     * Deletes the stored rows of the cart on the subscriber's thread; the items in memory stay until
     * [clear] or [reset].
     */
    fun clearCart(): Single<EmptyInstance> {
        // The rows are fixed when clearCart is called, not when the Single is subscribed to; rows
        // added in between are not deleted.
        val records = items.map { it.cartRecord }
        return Completable.fromAction { database.runInTransaction(Runnable { records.forEach { cartRecordDao.delete(it) } }) }
            .toSingleDefault(EmptyInstance.INSTANCE)
    }

    // Empties the cart together with the promo codes applied to it
    fun reset() {
        clear()
        promoCodesRepository.clearPromoCodes()
    }

    /**
     * Loads the rows from the cart table and publishes the cart; it runs on the subscriber's thread.
     */
    fun refresh(): Single<EmptyInstance> =
        Completable.fromCallable(CartCallable(this, 0)).toSingleDefault(EmptyInstance.INSTANCE)

    fun reloadCart() {
        // Queued on the same single thread as the writes, so the load runs after every write
        // submitted before it.
        refresh().subscribeOn(RxSchedulers.single()).subscribe({}, { LogUtils.logError(it) })
    }

    // Loads the stored cart at start, drops the rows left at zero and publishes what remains
    fun restore() {
        // andThen starts CartCallable 1 only after CartCallable 0 completes. An error in either
        // skips the publish and is logged.
        Completable.fromCallable(CartCallable(this, 0))
            .andThen(Completable.fromCallable(CartCallable(this, 1)))
            .subscribeOn(RxSchedulers.single())
            .subscribe({ publishCartState(false) }, { LogUtils.logError(it) })
    }

    // Removes the rows left at zero, then publishes the cart without them
    fun save() {
        // The publish runs synchronously inside the callback, on the single thread, after the
        // callable.
        Completable.fromCallable(CartCallable(this, 1))
            .subscribeOn(RxSchedulers.single())
            .subscribe({ publishCartState(false) }, { LogUtils.logError(it) })
    }

    fun calculateDefault(): CalculatorResult = calculate(CartCalculatorParams())

    /**
     * Runs the server's calculator over the available rows. Without a calculator, or when it fails,
     * the total is the plain sum of the rows.
     */
    fun calculate(params: CartCalculatorParams = CartCalculatorParams()): CalculatorResult {
        // Unavailable rows and rows at zero reach neither the calculator nor the fallback sum.
        val available = items.filter { it.isSelectable() && it.cartRecord.count > 0 }
        // The unauthorized calculator is used only when the params ask for it and it is set.
        // Otherwise the current calculator is used, and that may be null too.
        val calculator = (if (params.useUnauthorizedCalculator) unauthorizedCalculator else null) ?: calculator
        if (calculator != null) {
            try {
                return calculator.calculate(jsCart(available), jsOrder(params), JsPromoCodes(System.currentTimeMillis(), promoCodesRepository.promoCodes))
            } catch (e: Exception) {
                // Any exception from the script or its JSON is logged, and the fallback sum is
                // returned instead.
                LogUtils.logErrorWithMessage(e, "Cart calculation failed")
            }
        }
        // Each row adds calculatePrice() times its count, so rows of 150 × 2 and 90 × 1 give 390.
        val itemsPrice = available.fold(BigDecimal.ZERO) { sum, item -> sum + item.calculatePrice() * BigDecimal(item.cartRecord.count) }
        // The sum fills the first and third amounts; every other amount is zero and every list is
        // empty.
        return CalculatorResult(itemsPrice, BigDecimal.ZERO, itemsPrice, BigDecimal.ZERO, BigDecimal.ZERO, emptyList(), 0f, 0f, emptyList())
    }

    fun asyncCalculate(params: CartCalculatorParams): Single<Cart> =
        Single.fromCallable(CartCalculationCallable(this, 0, params))

    fun observeCart(): Single<Cart> = asyncCalculate(CartCalculatorParams())

    /**
     * Reads the last published result. Before anything has been published, it calculates on the
     * calling thread.
     */
    fun getResult(): CalculatorResult = cartState.value?.calculatorResult ?: calculateDefault()

    /**
     * Always calculates anew with default params on the calling thread, rather than reading the
     * published cart.
     */
    fun totalPrice(): BigDecimal = calculateDefault().totalPrice

    /**
     * Calculates the cart and hands it to the subscribers; in the background when [async] is set,
     * else on the calling thread.
     */
    fun publishCartState(async: Boolean) {
        if (async) {
            // On the single scheduler, the calculation queues behind the writes already submitted.
            asyncCalculate(CartCalculatorParams()).subscribeOn(RxSchedulers.single())
                .subscribe({ cartState.onNext(it) }, { LogUtils.logError(it) })
        } else {
            cartState.onNext(CartCalculationCallable(this, 0, CartCalculatorParams()).call())
        }
    }

    /**
     * Loads the calculator for the current user and region; a request still running is dropped.
     */
    fun subscribeCalculator() {
        // CompositeDisposable.remove also disposes the old request, so a late reply from it is
        // never handled.
        calculatorRequest?.let { disposables.remove(it) }
        val handleResponse = CartManagerCallback(1, this, CartManager::class.java, "handleCalculatorResponse",
            "handleCalculatorResponse(Lokhttp3/ResponseBody;)V", 0, 4)
        // The load runs on the I/O scheduler, and with no observeOn the reply is handled on that
        // thread too. A failed load leaves the current calculator in place.
        val request = api.getCalculator().subscribeOn(RxSchedulers.io())
            .subscribe({ handleResponse.invoke(it) }, { LogUtils.logErrorWithMessage(it, "Error loading calculator") })
        calculatorRequest = request
        disposables.add(request)
    }

    // After a login or logout the calculator is loaded again
    fun subscribeLayers() {
        subscribeCalculator()
    }

    /**
     * Modifiers whose id the menu item no longer has are dropped. The rest carry the modifier's
     * price and flags, with the quantity chosen in the row.
     */
    private fun jsCart(items: List<CartItem>): JsCart = JsCart(items.map { item ->
        JsCartItem(item.menuItem.id, item.cartRecord.count, item.menuItem.price, item.cartRecord.modifiers.mapNotNull { record ->
            item.menuItem.findModifier(record.id)?.let { JsModifier(it.id, it.price, record.quantity, it.quantitative, it.master) }
        })
    })

    // The shipping type is sent only when the calculation asks for it
    private fun jsOrder(params: CartCalculatorParams): JsOrder {
        // Payment method, shipping type and certificate balance come from the stored order
        // details; any of them that are absent are sent as null.
        val details = AppPreferences.orderDetails
        return JsOrder(
            points = params.bonusPoints,
            paymentMethodType = details.paymentMethod?.type,
            shippingMethodType = if (params.sendShippingType) details.shippingType?.textValue else null,
            externalBonusPoints = params.externalBonusPoints?.bonusPoints(),
            certificateBalance = details.certificate?.balance
        )
    }

    // Inserts a new row or updates a stored one, one write at a time
    private fun store(record: CartRecord) {
        // An id of 0 means the row was never inserted; any other id updates the stored row.
        write { if (record.id == 0L) cartRecordDao.insert(record) else cartRecordDao.update(record) }
    }

    private fun write(action: () -> Unit) {
        // All writes share the single-thread scheduler, so they run one at a time in the order
        // queued. A failure is only logged.
        Completable.fromAction(action).subscribeOn(RxSchedulers.single()).subscribe({}, { LogUtils.logError(it) })
    }
}
