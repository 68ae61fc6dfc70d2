// Stand-in for the Mapbox Maps SDK (not served by any registry): keeps the polygon and line annotations, draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotationOptions {
    var geometry: Polygon? = null
        private set
    var fillColor: Int? = null
        private set
    var fillOutlineColor: Int? = null
        private set

    fun withGeometry(geometry: Polygon) = apply { this.geometry = geometry }

    fun withFillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun withFillOutlineColor(fillOutlineColor: Int) = apply { this.fillOutlineColor = fillOutlineColor }
}

class PolygonAnnotationManager internal constructor() {
    val annotations = ArrayList<PolygonAnnotationOptions>()

    /**
     * Returns nothing and keeps the options object itself, where the SDK builds and returns a
     * PolygonAnnotation.
     */
    fun create(option: PolygonAnnotationOptions) {
        annotations.add(option)
    }

    fun deleteAll() {
        annotations.clear()
    }
}

class PolylineAnnotationOptions {
    var geometry: LineString? = null
        private set
    var lineWidth: Double? = null
        private set
    var lineColor: Int? = null
        private set

    fun withGeometry(geometry: LineString) = apply { this.geometry = geometry }

    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }

    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }
}

class PolylineAnnotationManager internal constructor() {
    val annotations = ArrayList<PolylineAnnotationOptions>()

    /**
     * As with polygons, no PolylineAnnotation is built or returned, unlike the SDK.
     */
    fun create(option: PolylineAnnotationOptions) {
        annotations.add(option)
    }

    fun deleteAll() {
        annotations.clear()
    }
}

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager = PolygonAnnotationManager()

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager = PolylineAnnotationManager()
