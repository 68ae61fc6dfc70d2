// Stand-in for the Mapbox Maps SDK (not served by any registry): hands out annotation managers, draws nothing.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView
import com.mapbox.maps.pluginOf

class AnnotationPlugin

val MapView.annotations: AnnotationPlugin
    get() = pluginOf { AnnotationPlugin() }
