// Stand-in for the Mapbox Maps SDK (not served by any registry): reading a layer property of the loaded style.
package com.mapbox.maps

interface StyleManagerInterface {
    /**
     * The SDK returns a StylePropertyValue here rather than Any?.
     */
    fun getStyleLayerProperty(layerId: String, property: String): Any?
}
