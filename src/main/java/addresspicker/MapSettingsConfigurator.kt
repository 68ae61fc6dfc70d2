/*
 * Two callbacks that configure Mapbox plugins: one turns on the location component and the other
 * turns off rotate gestures. Each casts its argument and throws ClassCastException if the type is
 * wrong.
 */
package addresspicker

import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

internal enum class MapSettingsConfigurator : Function1<Any?, Any?> {
    UPDATE_LOCATION_SETTINGS {
        override fun invoke(locationSettings: Any?): Any? {
            (locationSettings as LocationComponentSettings).enabled = true
            return Unit
        }
    },

    DISABLE_ROTATION {
        override fun invoke(it: Any?): Any? {
            (it as GesturesPlugin).rotateEnabled = false
            return null
        }
    }
}
