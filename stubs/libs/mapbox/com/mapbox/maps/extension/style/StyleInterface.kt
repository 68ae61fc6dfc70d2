// Stand-in for the Mapbox Maps SDK (not served by any registry): reading a source property of the loaded style.
package com.mapbox.maps.extension.style

import com.mapbox.maps.StyleManagerInterface

interface StyleInterface : StyleManagerInterface {
    fun getStyleSourceProperty(sourceId: String, property: String): Any?
}
