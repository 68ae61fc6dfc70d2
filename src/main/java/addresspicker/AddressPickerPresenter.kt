/*
 * Drives an address picker map screen: it loads regions, geo zones, pickup points and restaurant
 * markers, decides where the camera goes, and checks each chosen delivery address or pickup point
 * against the current region. Results and errors from the Rx chains go to small handler objects
 * built with this presenter and a numeric code, and those objects call back into its methods and
 * fields. The last selection is kept in fields (coordinates, address, pickup point, its region and
 * useCoordinates). After a region mismatch, handleError registers restoreSelection in retry slot
 * 2, and confirming replays that selection. A region is staged in pendingRegionId and only
 * committed by resetRegion, which then navigates to the menu.
 */
package addresspicker

import app.network.ApiErrorCode
import app.network.ApiError as ApiException
import app.cart.CartManager
import app.messaging.CheckoutCoordinator
import app.checkout3.CartStateSource
import app.common.CheckoutHandler
import app.common.CheckoutStepHandler
import app.data.PromoCodeRepository as PromoCodesRepository
import app.data.RegionRepository
import app.pickup.PickupPointsRepository
import app.rx.toSingle
import app.ui.base.BasePresenter
import addresspicker.AddressPickerResultHandler as StateHandler
import addresspicker.GeozoneResponseHandler as ItemDetailPresenter
import addresspicker.DeferredGeozoneCall as AppUtils
import app.ui.base.BasePresenter.Companion.addCallback as setRetryAction
import app.webview.util.IdentityMapper as ResourceParser
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.NoLocation
import com.telvavik.deliveryguru.utils.ResourceManager
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.Disposable as Disposables
import io.reactivex.rxjava3.functions.BiFunction

class AddressPickerPresenter(
    val appSchedulers: Schedulers,
    val geocodeUseCase: CartStateSource,
    val cartManager: CartManager,
    val regionRepository: RegionRepository,
    val geocoder: ResourceParser,
    val orderRepository: PickupPointsRepository,
    resourceManager: ResourceManager,
    val locationProvider: K1_2,
    val checkoutCoordinator: CheckoutCoordinator,
    val viewBinder: K1_2,
    val promoCodesRepository: PromoCodesRepository
    ) : BasePresenter<AddressPickerView>() {
  /**
   * restoreSelection passes this address, with latitude and longitude, to selectAddress when
   * useCoordinates is true.
   */
  var address = Address()

  var latitude = 0.0
  var longitude = 0.0
  var restaurants: List<RestaurantMarker> = listOf()
  /**
   * pickupPoint and regionId are written by selectPickupPoint when the point lies in another
   * region; restoreSelection stages regionId and replays pickupPoint.
   */
  var pickupPoint: PickupPoint? = null
  var regionId: Long? = null
  /**
   * Each subscription starts already disposed, so dispose() can be called before any request has
   * run without a null check.
   */
  var loadSubscription: Disposable = Disposables.disposed()
  var geoZonesSubscription: Disposable = Disposables.disposed()
  var pickupPointSubscription: Disposable = Disposables.disposed()
  var addressSubscription: Disposable = Disposables.disposed()

  /**
   * Chooses what restoreSelection replays: true repeats selectAddress with the stored coordinates,
   * false repeats selectPickupPoint with the stored point.
   */
  var useCoordinates = false
  /**
   * Keeps the dialog for a region without shipping methods to at most one showing per presenter
   * instance.
   */
  var noShippingShown = false

  /**
   * Reattaching drops any geo-zone, pickup-point or address request still running, so its result
   * cannot reach the new view, and the region switch that a closed dialog offered.
   */
  override fun attachView(view: AddressPickerView) {
    removeCallback(2)
    super.attachView(view)
    geoZonesSubscription.dispose()
    pickupPointSubscription.dispose()
    addressSubscription.dispose()
  }

  /**
   * first(NoLocation) turns the distance stream into a Single that emits NoLocation if the stream
   * completes empty, so the zip with the cart still produces a Pair; results go to code 0 and
   * errors to code 1.
   */
  fun loadRegions() {
    view.showProgress()
    val location = locationProvider.observeDistance().first(NoLocation)
    val cart = cartManager.observeCart()

    disposables.add(
        Single.zip(location, cart, BiFunction { distance, cartState -> Pair(distance, cartState) })
            .subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StateHandler(this, 0), StateHandler(this, 1))
    )
  }

  /**
   * zip pairs items by index, so the single geocode result is paired with the first region list
   * and later region emissions are never paired; both handlers receive the same values, with the
   * constructor arguments in a different order.
   */
  fun selectAddress(latitude: Double, longitude: Double, address: Address) {
    view.showProgress()
    val single = geocodeUseCase.api.geocode(latitude, longitude).toSingle().toObservable()
    val regions = regionRepository.observeRegions().toObservable()
    disposables.add(
        Observable.zip(single, regions, BiFunction { geocode, regionList -> Pair(geocode, regionList) })
            .subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ItemDetailPresenter(this, address, latitude, longitude),
                ItemDetailPresenter(this, latitude, longitude, address)
            )
    )
  }

  /**
   * A point outside the current region does no request: it records the point and its region,
   * clears useCoordinates and raises an UNKNOWN_ERROR with an empty error list, so handleError
   * finds no other-region name and opens a dialog. For example, with current region 1 and a point
   * in region 2, regionId becomes 2, and confirming calls restoreSelection.
   */
  fun selectPickupPoint(pickupPoint: PickupPoint) {
    val region = pickupPoint.region

    if (region != regionRepository.getRegionId()) {
      useCoordinates = false
      this.pickupPoint = pickupPoint
      regionId = pickupPoint.region
      handleError(ApiException(ApiErrorCode.UNKNOWN_ERROR, listOf(), 0, null))
      return
    }

    view.showProgress()

    // In the current region, the region list is loaded and handed to CheckoutHandler with code 16
    // and the point; errors go to code 2.
    disposables.add(
        regionRepository.observeRegions().subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckoutHandler(this, 16, pickupPoint), StateHandler(this, 2))
    )
  }

  /**
   * Both running loads are disposed first, so only the latest mode's results reach the view; the
   * deferred call is registered as the retry action before any request starts.
   */
  fun setMode(
      forceReload: Boolean,
      mode: ServiceType,
      animateMap: Boolean
  ) {
      loadSubscription.dispose()
      geoZonesSubscription.dispose()
      setRetryAction(this, AppUtils(this, forceReload, mode, animateMap))
      if (mode == ServiceType.DELIVERY) {
        loadGeoZones()
      }

      // Only PICKUP requests pickup points; other modes use an empty list, so the later flatMap
      // always receives a list.
      val pickupPoint = if (mode == ServiceType.PICKUP) {
        orderRepository.regionRepository.getRegionId().let {
          orderRepository.api.getPickupPoints("true", it)
        }.toSingle().map {
          it.restaurants
        }
      } else Single.just(emptyList())

      // observeOn switches matter: the CheckoutStepHandler map runs on the main thread, the two
      // flatMaps run on io, and the final consumer runs on the main thread; the chain ends in a
      // Triple of the current region, all regions and the restaurants.
      val subscription = regionRepository.observeRegions().subscribeOn(appSchedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(CheckoutStepHandler(this, animateMap, 2))
          .observeOn(appSchedulers.io())
          .flatMap(StateHandler(this, 3))
          .flatMap(CheckoutHandler(this, 17, pickupPoint))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              { (currentRegion, regions, restaurants): Triple<Region, List<Region>, List<RestaurantMarker>> ->
                removeCallback(0)
                this.restaurants = restaurants
                // Only regions with shipping methods are offered, and the switcher is enabled only
                // for more than one; for example, with three regions, one of them without
                // shipping, two are listed and switching is enabled.
                val shippingRegions = regions.filter { it.hasShippingMethods() }
                moveToRegion(this, forceReload, currentRegion, restaurants, animateMap)
                view.showMarkers(restaurants)
                view.bindRegion(currentRegion)
                view.setRegions(ArrayList(shippingRegions), shippingRegions.size > 1)
                // the regions hint is shown only once
                if (!AppPreferences.regionsHintShown) {
                  // The flag is set even when there is only one shipping region, so the dialog is
                  // never offered on later loads.
                  AppPreferences.regionsHintShown = true
                  if (shippingRegions.size > 1) {
                    view.showOutsideRegionDialog(currentRegion)
                  }
                }
                if (!currentRegion.hasShippingMethods() && !noShippingShown) {
                  noShippingShown = true
                  view.showUnavailableDialog(currentRegion.name)
                }
              },
              StateHandler(this, 4)
          )
      disposables.add(subscription)
      // Kept apart from disposables, so the next setMode can cancel just this load.
      loadSubscription = subscription
  }

  /**
   * Registers itself as retry slot 1 and cancels any earlier geo-zone request, so results arrive
   * from one request at a time; codes 5 and 6 handle success and error.
   */
  fun loadGeoZones() {
    retryActions[1] = ::loadGeoZones

    geoZonesSubscription.dispose()
    val subscription = geocodeUseCase.api.getGeoZones().toSingle()
        .subscribeOn(appSchedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(StateHandler(this, 5), StateHandler(this, 6))
    disposables.add(subscription)
    geoZonesSubscription = subscription
  }

  /**
   * The result goes to codes 9 and 10; attachView disposes the stored subscription.
   */
  fun loadPickupPoint(id: Long) {
    view.showProgress()
    pickupPointSubscription = orderRepository.api.getPickupPoint(id).toSingle()
        .subscribeOn(appSchedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(StateHandler(this, 9), StateHandler(this, 10))
  }

  /**
   * Runs as the slot 2 retry: it drops that slot, stages the remembered region as pending, and
   * empties the promo codes and the cart before replaying the remembered selection.
   */
  fun restoreSelection() {
    removeCallback(2)
    regionId?.let { v ->
      regionRepository.pendingRegionId = v
    }
    promoCodesRepository.clearPromoCodes()
    cartManager.clear()

    if (useCoordinates) {
      selectAddress(latitude, longitude, address)
    } else {
      pickupPoint?.let { point ->
        selectPickupPoint(point)
      }
    }
  }

  /**
   * The region is only staged as pending here; resetRegion commits it. The camera moves only when
   * the region has a center.
   */
  fun onRegionSelected(region: Region) {
    promoCodesRepository.clearPromoCodes()
    cartManager.clear()

    regionRepository.pendingRegionId = region.id
    region.center?.let { coordinates ->
      view.setCameraPosition(coordinates.latitude, coordinates.longitude)
    }

    view.showOutsideRegionDialog(region)
    view.onMapLoaded()
  }

  fun loadSettings() {
    // The io.reactivex (RxJava 2) stream is adapted through the Reactive Streams Publisher
    // interface into an RxJava 3 Observable; LATEST keeps only the newest item while the consumer
    // lags.
    disposables.add(
        Observable.fromPublisher(viewBinder.D().toFlowable(io.reactivex.BackpressureStrategy.LATEST))
            .subscribeOn(appSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StateHandler(this, 13), StateHandler(this, 14))
    )
  }

  fun handleError(e: Throwable) {
    // The dialogs' confirming button retries: the remembered selection is restored in the new region.
    retryActions[2] = ::restoreSelection
    // Any failure that is not an ApiException, or that lacks an error, meta or other region, falls
    // back to an empty name.
    val name = (e as? ApiException)?.errors?.firstOrNull()?.meta?.otherRegion?.name ?: ""

    // An empty cart gets the not-found dialog; a cart with items gets the unavailable dialog.
    if (cartManager.items.isEmpty()) {
      view.showNotFoundDialog(name)
    } else {
      view.showUnavailableDialog(name)
    }
  }

  companion object {

    /**
     * Picks the camera target in priority order. With useCoordinates, it first centers the region
     * and stops if there are no restaurants. Next comes a saved delivery address that has
     * coordinates. Then a saved pickup point, whose details are loaded only if its id is among
     * this region's restaurants. Otherwise it uses the region center.
     */
    @JvmStatic
    fun moveToRegion(
        presenter: AddressPickerPresenter,
        useCoordinates: Boolean,
        region: Region,
        restaurants: List<RestaurantMarker>,
        animateMap: Boolean
    ) {
      if (useCoordinates) {
        region.center?.let { center ->
          moveMapTo(animateMap, presenter, center.latitude, center.longitude)
        }
        if (restaurants.isEmpty()) {
          return
        }
      }

      // check whether selected entity in the new region based on order details
      val details = AppPreferences.orderDetails
      val address = details.address
      if (details.shippingType == ShippingType.DELIVERY && address != null) {
        val coordinates = address.coordinates
        if (coordinates != null) {
          moveMapTo(animateMap, presenter, coordinates.latitude, coordinates.longitude)
          return
        }
      }
      val pickupPoint = details.pickupPoint
      if (details.shippingType == ShippingType.PICKUP && pickupPoint != null) {
        val pickupId = pickupPoint.id
        if (restaurants.any { it.id == pickupId }) {
          presenter.loadPickupPoint(pickupId)
          return
        }
      }

      region.center?.let { center ->
        moveMapTo(animateMap, presenter, center.latitude, center.longitude)
      }
    }

    @JvmStatic
    fun moveMapTo(animateMap: Boolean, presenter: AddressPickerPresenter, latitude: Double, longitude: Double) {
      if (animateMap) {
        presenter.view.setCameraPosition(latitude, longitude)
      } else {
        presenter.view.focusOnLocation(latitude, longitude)
      }
    }

    /**
     * Only a staged id is committed; with none staged the current region stays, yet both flags are
     * still set and the view still navigates.
     */
    @JvmStatic
    fun resetRegion(presenter: AddressPickerPresenter) {
      val regionRepository = presenter.regionRepository
      val pendingRegionId = regionRepository.pendingRegionId
      pendingRegionId?.let { regionRepository.setRegionId(it) }

      regionRepository.pendingRegionId = null
      AppPreferences.addressSelected = true
      // The region chosen with its address or pickup point: the menu names them from now on.
      AppPreferences.isRegionConfirmed = true
      presenter.view.navigateToMenu()
    }
  }

}
