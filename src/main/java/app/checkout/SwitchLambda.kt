/*
 * Packs many unrelated callbacks into one function object. Each instance captures an owner, an
 * argument and a selector, and invoke dispatches on the selector to a branch that casts those
 * values and the call parameter to the types it needs. Branches cover cart checks, payment button
 * setup, address and geozone storage, profile subscription analytics, promo code and search
 * history updates, tag filtering, pickup selection, class and member lookups, and completion of a
 * pending task. A wrong pairing of selector and captured values fails with ClassCastException only
 * when invoked. Branch 12 builds a second instance with selector 11, so those two branches must
 * stay in step.
 */
package app.checkout

import androidx.core.view.isVisible
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.GeoService
import app.cart.Cart
import combine.PickupCombiner
import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Tag
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents as Analytics
import com.telvavik.deliveryguru.utils.Signal
import com.telvavik.deliveryguru.utils.Storage
import interactor.FunctionWrapper
import interactor.PromoCodeInteractor
import interactor.SearchHistoryInteractor
import menu.Product
import order.OrderInteractor
import payment.PaymentButtonSetup
import pickup.PickupPresenter
import pickup.PickupView
import search.SearchPresenter
import search.SearchResultsView
import I7.O_2
import L7.N_2
import java.util.concurrent.CancellationException

/**
 * The three constructor values stay fixed for the instance's life. owner and argument only gain
 * meaning through the casts of the branch chosen by selector, so callers must pass the combination
 * that branch expects. Any selector other than 0 to 19 runs the final branch, which reads the
 * parameter as a nullable Throwable.
 */
class SwitchLambda(
    val owner: Any?,
    val selector: Int,
    val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Side-effect branches return Unit; the others return a computed value that may be null, so
     * callers must know which shape their selector yields.
     */
    override operator fun invoke(p1: Any?): Any? = when (selector) {
            0 -> {
                val t = p1 as Cart
                // The cart id comes from argument, while both prices come from the cart's
                // calculator result and are sent as their toString text rather than as numbers.
                val calculation = t.calculatorResult
                rx.RxSingles.asSingle(
                    ((owner as OrderInteractor).api as ApiService).checkCart(
                        argument as String,
                        calculation.totalPrice.toString(),
                        calculation.deliveryPrice.toString()
                    )
                )
            }

            1 -> {
                // Nothing happens when p1 is false. On true the three Android Pay views become
                // visible together and a PaymentButtonSetup for the argument PaymentMethod is
                // added, so two calls with true add two setups.
                if (p1 as Boolean) {
                    with(owner as PaymentMethodActivity) {
                        // This call on the container runs before any visibility changes.
                        L0.B_2.a(binding.container, null)
                        binding.androidPayButton.isVisible = true
                        binding.androidPayTitle.isVisible = true
                        binding.androidPayDivider.isVisible = true

                        paymentButtonSetups.add(
                            PaymentButtonSetup(this, argument as PaymentMethod, binding.androidPayButton, null)
                        )
                    }
                }
                Unit
            }

            2 -> {
                val region = p1 as Region
                // A region without a bounding box yields an empty string, so the search still runs
                // instead of failing.
                val boundingBox = region.getBoundingBox() ?: ""
                val query = argument as String
                val geoService: GeoService = com.bumptech.glide.e_2.H()
                // The query text comes from argument, and 20 and "building" are passed as fixed
                // arguments; wrap turns the call into the returned value.
                rx.RxSingles.wrap(
                    geoService.searchAddresses(
                        query,
                        boundingBox,
                        20,
                        "building"
                    )
                )
            }
            3 -> {
                (owner as M8.c_2).c.removeCallbacks(argument as Runnable)
                Unit
            }
            4 -> {
                // When the parameter equals the owner's name, the result is z7.J_2.I applied to
                // the owner. Otherwise it is the + of two lookups on the argument scope, both
                // keyed by the same name.
                val accessorName = p1 as h8.f_2
                val property = owner as N_2
                if (property.name == accessorName) {
                    z7.J_2.I(property) as Collection<*>
                } else {
                    val scope = argument as V7.p_2
                    V7.p_2.v(scope, accessorName) + V7.p_2.w(scope, accessorName)
                }
            }
            5 -> {
                val name = p1 as h8.f_2
                val scope = owner as V7.p_2
                val context = argument as G3.t_2
                // The name is checked in three tiers in order: the set from scope.r, then the set
                // from scope.s, then the map from scope.t. The first tier that holds it decides
                // the result, and a name in none of them yields null.
                val ownerDescriptor = scope.n
                if ((scope.r.invoke() as Set<*>).contains(name)) {
                    val finder = (context.b as U7.a_2).b
                    val classId = o8.d_2.f(ownerDescriptor)!!.d(name)
                    val packageFqName = classId.g()
                    // The class name joins the package and the relative name, with the relative
                    // name's dots turned into '$'. Package a.b with relative Outer.Inner gives
                    // a.b.Outer$Inner. When d() on the package is true, no prefix is used, giving
                    // Outer$Inner.
                    val relativeClassName = classId.h().b().replace('.', '$')
                    val className =
                        if (!packageFqName.d()) packageFqName.b() + "." + relativeClassName else relativeClassName
                    // A null result from a.a_2.S leads to a null return rather than an exception.
                    val jClass = a.a_2.S(finder.b as ClassLoader, className)
                    val klass = if (jClass != null) O7.n_2(jClass) else null
                    if (klass != null) V7.j_2(context, ownerDescriptor, klass, null) else null
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val builder = i7.b_2<I7.e_2>()
                    ((context.b as U7.a_2).x as p8.a_2).c(
                        context,
                        ownerDescriptor,
                        name,
                        builder
                    )
                    // The builder collects what the c call adds. Zero entries give null, one is
                    // returned, and two or more throw IllegalStateException listing them all.
                    val generated = z7.J_2.i(builder)
                    when (generated.size) {
                        0 -> null
                        1 -> generated.single() as I7.e_2
                        else -> throw IllegalStateException(
                            ("Multiple classes with same name are generated: " + generated).toString()
                        )
                    }
                } else {
                    // A name missing from the scope.t map returns null. Otherwise L7.t_2.t builds
                    // the result from the components, the owner descriptor, the name, the x8.i
                    // member names and the field.
                    val field = (scope.t.invoke() as Map<*, *>)[name] as O7.t_2?
                    if (field != null) {
                        val components = context.b as U7.a_2
                        val enumMemberNames = x8.i(components.a as x8.l_2, V7.o_2(scope, 2))
                        L7.t_2.t(
                            components.a,
                            scope.n,
                            name,
                            enumMemberNames,
                            u2.a_2.B(context, field),
                            components.j.b(field)
                        )
                    } else null
                }
            }
            6 -> {
                val request = p1 as V7.s_2
                val scope = owner as V7.w_2
                // requestClassId is used twice: for the finder lookup when the request has no Java
                // class, and for the name-based fallback further down.
                val requestClassId = h8.b_2(scope.o.e, request.a)
                val context = argument as G3.t_2
                val ownerContext = scope.b
                var javaClass = request.b
                // When the request carries a Java class, lookup goes through the class loader
                // using its c().b() name. Otherwise the finder's n is asked with requestClassId.
                // Either path can yield null.
                val kotlinClassOrContent = if (javaClass != null) {
                    val kotlinClassFinder = (context.b as U7.a_2).c
                    val jClass = a.a_2.S(kotlinClassFinder.b as ClassLoader, javaClass.c().b())
                    if (jClass != null) {
                        val kotlinClass = android.support.v4.media.session.b_2.m(jClass)
                        if (kotlinClass != null) V.h_2(15, kotlinClass) else null
                    } else null
                } else {
                    (context.b as U7.a_2).c.n(requestClassId, g8.f_2.g)
                }
                val kotlinClass = kotlinClassOrContent?.b as N7.b_2?
                val classId = if (kotlinClass != null) O7.c_2.a(kotlinClass.a) else null
                // Only a missing classId, or one where d() on b.e() is true and c is false, is
                // resolved further. Any other classId ends in null.
                if (classId == null || (classId.b.e().d() && !classId.c)) {
                    // result starts as V7.u_2.a and changes only when a class was found. A CLASS
                    // kind with resolvable class data becomes V7.t_2 wrapping the descriptor. Any
                    // other kind becomes V7.v_2.a. A CLASS kind without data keeps the starting
                    // value.
                    var result: z7.J_2 = V7.u_2.a
                    if (kotlinClass != null) {
                        if (kotlinClass.b.c as b8.a_2 == b8.a_2.CLASS) {
                            val resolver = (ownerContext.b as U7.a_2).d
                            val classData = resolver.f(kotlinClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                (resolver.c().t as u8.g_2).a(O7.c_2.a(kotlinClass.a), classData)
                            }
                            if (descriptor != null) {
                                result = V7.t_2(descriptor)
                            }
                        } else {
                            result = V7.v_2.a
                        }
                    }
                    // V7.t_2 returns its descriptor, V7.v_2 returns null, and V7.u_2 falls back to
                    // a Java class. Any other result throws F2.b_2.
                    when (result) {
                        is V7.t_2 -> result.a
                        is V7.v_2 -> null
                        is V7.u_2 -> {
                            // Without a Java class from the request, one is loaded using the same
                            // package-plus-'$' name rule as branch 5, built here from
                            // requestClassId.
                            if (javaClass == null) {
                                val finder = (context.b as U7.a_2).b
                                val packageFqName = requestClassId.g()
                                val relativeClassName = requestClassId.h().b().replace('.', '$')
                                val className =
                                    if (!packageFqName.d()) packageFqName.b() + "." + relativeClassName else relativeClassName
                                val jClass = a.a_2.S(finder.b as ClassLoader, className)
                                javaClass = if (jClass != null) O7.n_2(jClass) else null
                            }
                            if (javaClass != null) {
                                val fqName = javaClass.c()
                                // The Java class is used only when its name is non-null, d() is
                                // false and e() equals scope.o.e. A class from any other package
                                // gives null.
                                if (fqName != null && !fqName.d() && fqName.e() == scope.o.e) {
                                    V7.j_2(context, scope.o, javaClass, null)
                                } else null
                            } else null
                        }
                        else -> throw F2.b_2(9)
                    }
                } else null
            }
            7 -> {
                // The entry from the owner's list a is tried first; a null owner skips it. Next
                // comes the argument array at that index, and Z7.d_2.e is returned when both give
                // null or the array is too short.
                val index = (p1 as Number).toInt()
                (owner as Z7.n_2?)?.a?.get(index) as Z7.d_2?
                    ?: (argument as Array<Z7.d_2>).getOrNull(index)
                    ?: Z7.d_2.e
            }
            8 -> {
                // When type is null the branch returns false, unless the first check has already
                // returned true.
                val type = (argument as Z7.a_2).a
                val resolver = owner as T6.G_2
                val annotated = p1 as J7.b_2
                val context = resolver.d as G3.t_2
                // A V7.f_2 with g set, or a resolver whose e is TYPE_PARAMETER_BOUNDS, returns
                // true without looking at the type.
                if (annotated is V7.f_2 &&
                    (annotated.g || resolver.e as R7.a_2 == R7.a_2.TYPE_PARAMETER_BOUNDS)
                ) {
                    true
                } else if (type != null) {
                    // A null classifier, or a null result from F7.i.r, returns false.
                    val classifier = (type as y8.v_2).S().a()
                    if (classifier != null && F7.i.r(classifier) != null) {
                        val targets = R7.c_2.c(annotated, F7.n_2.t)
                        // nullability applies only when the annotation targets TYPE
                        targets != null && R7.c_2.a(targets, false).any { it as String == "TYPE" }
                    } else false
                } else false
            }
            9 -> {
                val q = p1 as ItemSearchQuery
                // Opens the argument Product in the presenter's view, passing along the search
                // query that led to it.
                val f = (owner as SearchPresenter).view as SearchResultsView
                f.openProduct(
                    argument as Product,
                    q
                )
                Unit
            }
            10 -> {
                // The geozone's id, restaurant, price and time fields are copied onto the owner
                // address. The address is then attached to the argument order details before they
                // are saved.
                val zone = (p1 as GeozoneResponse).getGeozone()

                val add = owner as Address
                add.setGeozoneId(zone.getId())
                add.setRestaurantId(zone.getRestaurantId())
                add.setMinDeliveryPrice(zone.getMinDeliveryPrice())
                add.setMinOrderPriceForPaidDelivery(zone.getMinOrderPriceForPaidDelivery())
                add.setDeliveryPrice(zone.getDeliveryPrice())
                add.setDeliveryTime(zone.getDeliveryTime())
                add.setTimestamp(System.currentTimeMillis())
                add.setTimestamp(System.currentTimeMillis())

                val details = argument as OrderDetails
                details.setAddress(add)

                // Details are saved before the ids. Each id is written only when the address holds
                // a non-null value, and the geozone id is stored as a long under LAST_GEO_ZONE_ID.
                Storage.saveOrderDetails(details)
                add.getGeozoneId()?.let {
                    Storage.preferences.edit().putLong("LAST_GEO_ZONE_ID", it.toLong()).apply()
                }

                add.getRestaurantId()?.let {
                    Storage.saveRestaurantId(it.toLong())
                }
                Unit
            }
            11 -> {
                val newProfile = p1 as Profile
                val oldProfile = owner as Profile
                // The owner is the old profile and the parameter is the new one. An event is sent
                // only when the email flag differs, with status "enabled" or "disabled" from the
                // new profile and the place from argument, which may be null.
                if (oldProfile.getEmailSubscriptionEnabled() != newProfile.getEmailSubscriptionEnabled()) {
                    val status = if (newProfile.getEmailSubscriptionEnabled()) "enabled" else "disabled"
                    Analytics.sendEvent(
                        "email checkbox",
                        mapOf(
                            "Email\u0421heckboxPlace" to argument as String?,
                            "Email\u0421heckboxStatus" to status
                        )
                    )
                }

                // The same rule applies to the SMS flag, so one call sends zero, one or two
                // events.
                if (oldProfile.getSmsSubscriptionEnabled() != newProfile.getSmsSubscriptionEnabled()) {
                    val statusSms = if (newProfile.getSmsSubscriptionEnabled()) "enabled" else "disabled"
                    Analytics.sendEvent(
                        "sms checkbox",
                        mapOf(
                            "Sms\u0421heckboxPlace" to argument as String?,
                            "Sms\u0421heckboxStatus" to statusSms
                        )
                    )
                }
                Unit
            }
            12 -> {
                // The fresh profile p1 becomes the owner, and so the old-profile side, of a
                // selector 11 instance. That instance is wrapped with FunctionWrapper and attached
                // through doOnSuccess to the owner Single, whose result is returned.
                val p = p1 as Profile
                val m = FunctionWrapper(
                    SwitchLambda(
                        p, 11, argument as String?
                    ), 11
                )
                (owner as io.reactivex.rxjava3.core.Single<*>).doOnSuccess(
                    m
                )
            }
            13 -> {
                val q = p1 as List<PromoCode>
                val promoCodeInteractor = owner as PromoCodeInteractor
                val q1 = argument as PromoCode
                // Every entry equal to the argument code is dropped, including duplicates.
                // promoCodes is already replaced by the time e is called with Signal.
                val filter = q.filter { it != q1 }

                promoCodeInteractor.promoCodes = filter
                promoCodeInteractor.promoCodesChanged.e(Signal)
                Unit
            }
            14 -> {
                val q = p1 as List<ItemSearchQuery>

                val q1 = argument as String
                // Matching uses the exact query text, and the first match is reused.
                val found = q.find { it.getQuery() == q1 }
                val history = owner as SearchHistoryInteractor
                // A matching entry only gets a new timestamp, and the unchanged list q is stored
                // again. The returned value is either that entry or the newly created one.
                val q2 = found
                    ?.apply {
                        setTimestamp(System.currentTimeMillis())
                        history.queriesStorage.setData(q)
                    } ?: run {
                        // History is capped at 10. At 10 or more entries the first one is dropped
                        // before the new query is appended, so a full list of 10 stays at 10.
                        val list = q.toMutableList()
                        if (q.size >= 10) {
                            list.removeAt(0)
                        }

                        // The new entry is appended at the end of the list, after any trim.
                        ItemSearchQuery().apply {
                            setQuery(q1)
                            setTimestamp(System.currentTimeMillis())
                            list.add(this)
                            history.queriesStorage.setData(
                                list
                            )
                        }
                    }
                q2
            }
            15 -> {
                val pair = p1 as Pair<List<Tag>, Menu>
                val tagIds = argument as List<Long>
                // Collects every tag id carried by any menu item that has all the requested tag
                // ids; LinkedHashSet drops repeats.
                val selectedTagIds = LinkedHashSet<Long>()
                for (item: Product in pair.second.getItems()) {
                    if (item.tagIds.containsAll(tagIds)) {
                        selectedTagIds.addAll(item.tagIds)
                    }
                }

                val menuTagIds = pair.first.map {
                    it.getId()
                }

                // Returns the tags found on no matching item, in tag list order. With requested
                // [1], items tagged {1,2} and {3}, and tags [1,2,3,4], the set is {1,2} and the
                // result is [3,4]. An empty request matches every item, because containsAll of an
                // empty list is true.
                menuTagIds - selectedTagIds
            }
            16 -> {
                val region = p1 as Region
                val presenter = owner as PickupPresenter
                (presenter.view as PickupView).hideProgress()
                val pickupMethod = region.getShippingMethods()
                    .find { it.getType() == ShippingType.PICKUP }

                // Without a PICKUP method, only an error is logged and the selection is not
                // finished.
                if (pickupMethod == null) {
                    app.logging.LogUtils.logger.e("No pickup shipping method")
                } else {
                    // The stored details switch to pickup with the method id and the argument
                    // point. The address is cleared both in the details and in Storage, and the
                    // pickup point id is saved as the restaurant id, all before finishSelection.
                    Storage.getOrderDetails().apply {
                        setShippingType(ShippingType.PICKUP)
                        setShippingMethodId(pickupMethod.getId())
                        val pickupPoint = argument as PickupPoint
                        setPickupPoint(pickupPoint)
                        setAddress(null)
                        Storage.saveAddress(null)
                        Storage.saveOrderDetails(this)
                        Storage.saveRestaurantId(
                            pickupPoint.getId()
                        )
                        presenter.finishSelection()
                    }
                }
                Unit
            }
            17 -> {
                val presenter = owner as PickupPresenter
                // Zips three sources with PickupCombiner(11): the loaded pickup points, the
                // repository's cached data and the argument Single.
                val pickupPoints = presenter.pickupRepository.loadPickupPoints()
                val data = presenter.pickupRepository.cache.getData()
                val combiner = PickupCombiner(11)
                // requireNonNull throws NullPointerException with the given message when the
                // cached data or the argument is null, before zip is reached.
                java.util.Objects.requireNonNull(data, "source2 is null")
                val selected = argument as io.reactivex.rxjava3.core.Single<*>
                java.util.Objects.requireNonNull(selected, "source3 is null")
                io.reactivex.rxjava3.core.Single.zip(pickupPoints, data, selected, combiner)
            }
            18 -> {
                val pickup = p1 as Region
                (owner as Y2.i).dismiss()
                (argument as (Region) -> Unit).invoke(pickup)
                Unit
            }
            19 -> {
                // Looks up the name in the owner's LinkedHashMap b. A missing entry gives null;
                // otherwise L7.t_2.t builds the result from the argument descriptor, the name, the
                // owner's d and the entry found.
                val name = p1 as h8.f_2
                val enumEntries = owner as p5.g_2

                ((enumEntries.b as LinkedHashMap<*, *>)[name] as c8.t_2?)
                    ?.let { proto ->
                        val classDescriptor = argument as w8.g_2

                        L7.t_2.t(
                            (classDescriptor.l.b as q5.b_2).a as x8.o_2,
                            classDescriptor,
                            name,
                            enumEntries.d as x8.i,
                            w8.a_2(
                                (classDescriptor.l.b as q5.b_2).a as x8.o_2,
                                A5.g_2(classDescriptor, 25, proto)
                            ),
                            O_2.a
                        )
                    }
            }
            else -> {
                // A null throwable means success: the value comes from e() on the argument and
                // goes to i on the pending task. Every path sets d to true before touching the
                // task.
                val throwable = p1 as Throwable?
                val completer = owner as u.j_2

                if (throwable != null) {
                    // A CancellationException goes to cancel(true), and any other throwable goes
                    // to j. When b is null, a, b and c are left as they were.
                    if (throwable is CancellationException) {
                        completer.d = true
                        val currentRequestTask = completer.b
                        // Only when the call returns true are a, b and c cleared, so the completer
                        // drops its references; on false they stay.
                        if (currentRequestTask != null && currentRequestTask.b.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val currentRequestTask = completer.b
                        // As with cancellation, a, b and c are cleared only when j returns true.
                        if (currentRequestTask != null && currentRequestTask.b.j(throwable)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    val item = (argument as L8.A_2).e()

                    completer.d = true
                    val currentRequestTask = completer.b
                    // On success too, a, b and c are cleared only when i returns true.
                    if (currentRequestTask != null && currentRequestTask.b.i(item)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                Unit
            }
        }

}
