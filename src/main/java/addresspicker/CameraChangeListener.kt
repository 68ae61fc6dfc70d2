/*
 * Resolves the map center into an address when the camera moves, except for moves tied to the
 * keyboard. The two shared BooleanRefs skip every move while the keyboard is open and the first
 * move after it closes. Otherwise the listener clears the marker selection and the restaurant
 * card, and cancels any earlier pickup-point subscription once the style is loaded. Outside pickup
 * mode it also cancels the pending address lookup and starts a delayed one, whose observer becomes
 * the presenter's addressSubscription.
 */
package addresspicker

import address.AddressData
import app.dispatch.LambdaAdapter as RxCallbackAdapter
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.utils.AppSchedulers
import app.logging.LogUtils
import mappers.ResultMapper
import addresspicker.AddressPickerResultHandler as PresenterCallback
import addresspicker.GeocodeLocationHandler as MapCenterLookup
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class CameraChangeListener(
  val isKeyboardOpen: Ref.BooleanRef,
  val wasKeyboardOpen: Ref.BooleanRef,
  val activity: AddressPickerActivity
) : OnCameraChangeListener {

  override fun onCameraChanged(eventData: CameraChangedEventData) {
    if (isKeyboardOpen.element) {
      wasKeyboardOpen.element = true
      LogUtils.log("map moved with opened keyboard")
      return
    }

    // Only one move is skipped here, because the flag is cleared. The next camera change goes on
    // to the lookup.
    if (wasKeyboardOpen.element) {
      wasKeyboardOpen.element = false
      LogUtils.log("map moved after keyboard closed")
      return
    }

    with(activity) {
      if (styleLoaded) {
        mapReady?.deselect()
        restaurantCard.reset()
      }

      val addressPresenter = presenter
      // The center is read when the event arrives and captured for the delayed lookup.
      val latitude = binding.mapView.getMapboxMap().getCameraState().center.latitude()
      val longitude = binding.mapView.getMapboxMap().getCameraState().center.longitude()
      val isMapReady = styleLoaded
      val isPickup = shippingMode == ServiceType.PICKUP

      if (isMapReady) {
        addressPresenter.pickupPointSubscription.dispose()
      }

      if (!isPickup) {
        // Disposing the previous lookup cancels its pending timer. During a burst of camera moves
        // spaced less than 500 ms apart, only the last move reaches the geocoding step.
        addressPresenter.addressSubscription.dispose()
        // After a 500 ms delay, resolve the map center; a loading item is emitted first
        val lookup = io.reactivex.rxjava3.core.Observable.timer(500L, TimeUnit.MILLISECONDS, AppSchedulers.computation()).switchMap {
          RxCallbackAdapter(MapCenterLookup(addressPresenter, latitude, longitude), 10).apply(it) as io.reactivex.rxjava3.core.Observable<*>
        }.subscribeOn(AppSchedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val mapped = lookup.map(ResultMapper(8, false))
        val source = io.reactivex.rxjava3.core.Observable.concat(io.reactivex.rxjava3.core.Observable.just(AddressData(true)), mapped)
        // Presenter callbacks 11 and 12 handle this stream's events, including the loading item
        // that arrives before any result.
        val observer = observers.CallbackObserver(
          RxCallbackAdapter(PresenterCallback(addressPresenter, 11), 11),
          RxCallbackAdapter(PresenterCallback(addressPresenter, 12), 12)
        )
        source.subscribe(observer)
        addressPresenter.addressSubscription = observer
      }
    }
  }

}
