/*
 * Handles values that Rx callbacks deliver to the address picker, with the branch fixed by the
 * kind given at construction. Kinds 0 to 2 expect a Boolean permission result: 0 fetches the
 * current location and passes it through presenter callbacks, 1 loads settings, and 2 updates the
 * map's location component. Kind 3 closes the screen. Any other kind expects a Region and decides
 * whether a region change needs confirmation. A value of the wrong type makes the cast throw.
 */
package addresspicker

import app.dispatch.LambdaAdapter as RxCallbackAdapter
import app.errors.ErrorConsumer as MultiCallback
import addresspicker.MapSettingsConfigurator.UPDATE_LOCATION_SETTINGS as LocationComponentSettingsUpdate
import com.mapbox.maps.plugin.locationcomponent.location
import com.telvavik.deliveryguru.data.api.models.Region
import addresspicker.AddressPickerResultHandler as PresenterCallback
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.utils.AppSchedulers

class AddressPickerPermissionCallback(val activity: AddressPickerActivity, val kind: Int) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val granted = value as Boolean

        with(activity) {
          if (granted) {
            val addressPresenter = presenter
            // Each location is flat-mapped through presenter callback 7 with no limit on
            // concurrent inner sources. The work runs on the computation scheduler and results
            // arrive on the main thread.
            val location = addressPresenter.locationProvider.currentLocation()
              .flatMap({ RxCallbackAdapter(PresenterCallback(addressPresenter, 7), 6).apply(it) as io.reactivex.rxjava3.core.ObservableSource<Any> }, Int.MAX_VALUE)
              .subscribeOn(AppSchedulers.computation())
              .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val observer = observers.CallbackObserver(
              RxCallbackAdapter(PresenterCallback(addressPresenter, 8), 16),
              MultiCallback(26)
            )
            location.subscribe(observer)
            // Adding the observer to the presenter's disposables ties the lookup to them, so
            // disposing them cancels it.
            addressPresenter.disposables.add(observer)
          } else {
            // On refusal the restaurant card is reset before the confirm dialog is shown.
            restaurantCard.reset()
            showConfirmDialog()
          }
        }
      }
      1 -> {
        val granted = value as Boolean

        with(activity) {
          if (granted) {
            presenter.loadSettings()
          } else {
            showConfirmDialog()
          }
        }
      }
      2 -> {
        if (value as Boolean) {
          activity.binding.mapView.location.updateSettings(LocationComponentSettingsUpdate)
        }
      }
      // Back press: drop the pending callback and close the screen
      3 -> {
        with(activity) {
          presenter.removeCallback(0)
          finish()
        }
      }
      else -> {
        val newRegion = value as Region
        val p = activity.presenter

        // Picking the current region does nothing. With items in the cart, a dialog is shown
        // instead of switching directly.
        if (newRegion.id != p.regionRepository.getRegionId()) {
          if (!p.cartManager.items.isEmpty()) {
            p.view.showChangeRegionDialog(newRegion)
          } else {
            p.onRegionSelected(newRegion)
          }
        }
      }
    }
  }
}
