// Stand-in for the Mapbox Maps SDK (not served by any registry): camera values.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double)

/**
 * Unlike Mapbox's CameraOptions, this one carries no bearing, pitch or anchor.
 */
class CameraOptions private constructor(val center: Point?, val padding: EdgeInsets?, val zoom: Double?) {

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null

        fun center(center: Point?) = apply { this.center = center }

        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun build() = CameraOptions(center, padding, zoom)
    }
}
