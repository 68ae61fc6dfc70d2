// Stand-in for the Mapbox Maps SDK (not served by any registry): the camera-change event.
package com.mapbox.maps.extension.observable.eventdata

data class CameraChangedEventData(val begin: Long)
