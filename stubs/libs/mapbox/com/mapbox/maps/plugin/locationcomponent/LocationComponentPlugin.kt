// Stand-in for the Mapbox Maps SDK (not served by any registry): keeps the location puck settings, draws nothing.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.pluginOf
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class LocationComponentPlugin {
    val settings = LocationComponentSettings()

    fun updateSettings(block: LocationComponentSettings.() -> Any?) {
        settings.block()
    }
}

val MapView.location: LocationComponentPlugin
    get() = pluginOf { LocationComponentPlugin() }
