/*
 * Function object that ignores its Long argument and returns an Observable made from a request on
 * the stored latitude and longitude, converted through toSingle.
 */
package addresspicker

import app.rx.toSingle
import io.reactivex.rxjava3.core.Observable

class GeocodeLocationHandler(
    private val presenter: AddressPickerPresenter,
    private val latitude: Double,
    private val longitude: Double
) : ((Long) -> Observable<*>) {
  override fun invoke(it: Long): Observable<*> {
    return com.bumptech.glide.e_2.H().a(latitude, longitude).toSingle().toObservable()
  }
}
