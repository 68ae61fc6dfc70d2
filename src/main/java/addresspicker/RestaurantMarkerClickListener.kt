/*
 * Handles a tap on a restaurant marker by reading its id and asking the presenter to load that
 * pickup point. Returning true marks the click as consumed. The owner's listener must be a
 * RestaurantCardListener, or the cast throws.
 */
package addresspicker

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import markers.RestaurantMarkers as ActivityEditModifiersBinding

class RestaurantMarkerClickListener(val owner: ActivityEditModifiersBinding) : OnPointAnnotationClickListener {
  override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
    val markerId = ActivityEditModifiersBinding.getMarkerId(annotation)
    (owner.listener as RestaurantCardListener).activity.presenter.loadPickupPoint(markerId)
    return true
  }
}
