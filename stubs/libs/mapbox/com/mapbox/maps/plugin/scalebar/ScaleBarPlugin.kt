// Stand-in for the Mapbox Maps SDK (not served by any registry): scale bar setting, draws nothing.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.pluginOf

class ScaleBarPlugin {
    var enabled: Boolean = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = pluginOf { ScaleBarPlugin() }
