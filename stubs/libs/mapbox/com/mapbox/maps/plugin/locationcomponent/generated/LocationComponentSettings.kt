// Stand-in for the Mapbox Maps SDK (not served by any registry): location puck settings.
package com.mapbox.maps.plugin.locationcomponent.generated

class LocationComponentSettings {
    var enabled: Boolean = false
}
