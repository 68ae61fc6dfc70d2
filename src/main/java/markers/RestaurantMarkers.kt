/*
 * Tracks the restaurant pins by restaurant id, together with the currently selected pin. deselect
 * restores the plain image through the annotation manager. getMarkerId reads the id back from the
 * pin's JSON data, so every pin needs numeric data.
 */
package markers

import addresspicker.RestaurantCardListener
import android.content.Context
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

/**
 * The restaurant pins on the address picker map, made once the map style has loaded. Each pin is
 * kept under its restaurant id, which is also the pin's data and the name of its image in the
 * style; the selected pin shows the "selected_" image instead.
 */
class RestaurantMarkers(
    val context: Context,
    val style: Style,
    val annotationManager: PointAnnotationManager,
    val listener: RestaurantCardListener
) {
    val markers = HashMap<Long, PointAnnotation>()

    var selectedAnnotation: PointAnnotation? = null

    /**
     * Puts the selected pin back to its own image, centred on its point; without a selected pin
     * nothing changes.
     */
    fun deselect() {
        val annotation = selectedAnnotation ?: return
        // The image name is the id as text, so id 42 gives "42".
        annotation.iconImage = getMarkerId(annotation).toString()
        annotation.iconAnchor = IconAnchor.CENTER
        // Property changes reach the map only through update, so this call has to follow the
        // property writes.
        annotationManager.update(annotation)
        selectedAnnotation = null
    }

    companion object {
        @JvmStatic
        fun getMarkerId(annotation: PointAnnotation): Long = annotation.getData()!!.asLong
    }
}
