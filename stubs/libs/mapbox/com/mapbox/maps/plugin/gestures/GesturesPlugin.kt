// Stand-in for the Mapbox Maps SDK (not served by any registry): gesture settings, no gestures handled.
package com.mapbox.maps.plugin.gestures

class GesturesPlugin {
    var rotateEnabled: Boolean = true
}
