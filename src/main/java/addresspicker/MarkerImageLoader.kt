/*
 * Takes a loaded bitmap for a restaurant marker and registers it as a map style image. Kind 0
 * stores a 48 by 65 dp copy under "selected_" plus the marker id. Any other kind stores a 36 by 36
 * dp copy under the plain id, then creates a point annotation and keeps it in the markers map
 * under that id. A marker without coordinates gets an image but no annotation.
 */
package addresspicker

import android.graphics.Bitmap
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import dimens.DimensionUtils.toPx as dpToPx
import app.logging.LogUtils
import markers.RestaurantMarkers as ActivityEditModifiersBinding

class MarkerImageLoader(val mapController: ActivityEditModifiersBinding, val marker: RestaurantMarker, val kind: Int) : Function1<Bitmap, Unit> {

  override fun invoke(bitmap: Bitmap) {
    when (kind) {
      // Image for the selected marker
      0 -> {
        mapController.style.addImage(
          "selected_" + marker.id,
          Bitmap.createScaledBitmap(bitmap, dpToPx(48), dpToPx(65), true)
        )
      }
      // Regular marker image plus its annotation on the map
      else -> {
        mapController.style.addImage(
          marker.id.toString(),
          Bitmap.createScaledBitmap(bitmap, dpToPx(36), dpToPx(36), true)
        )

        marker.coordinates?.let { coordinates ->
          try {
            // The annotation's icon name is the id just used for the image, so the image must be
            // added first. Point.fromLngLat takes longitude before latitude. If creation throws,
            // the error is logged and no entry is stored for this id.
            mapController.markers[marker.id] = mapController.annotationManager.create(
              PointAnnotationOptions()
                .withData(JsonPrimitive(marker.id))
                .withPoint(Point.fromLngLat(coordinates.longitude, coordinates.latitude))
                .withIconImage(marker.id.toString())
                .withIconAnchor(IconAnchor.CENTER)
                .withIconSize(2.5)
                .withSymbolSortKey(5.0)
                .withIconSize(1.0)
            )
          } catch (error: Throwable) {
            LogUtils.logError(error)
          }
        }
      }
    }
  }
}
