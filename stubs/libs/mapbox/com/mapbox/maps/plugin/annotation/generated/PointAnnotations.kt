// Stand-in for the Mapbox Maps SDK (not served by any registry): keeps the point annotations (markers), draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation internal constructor(val id: Long, var point: Point, private var data: JsonElement?) {
    var iconImage: String? = null
    var iconAnchor: IconAnchor? = null
    var iconSize: Double? = null
    var symbolSortKey: Double? = null

    fun getData(): JsonElement? = data
}

class PointAnnotationOptions {
    private var point: Point? = null
    private var data: JsonElement? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var iconSize: Double? = null
    private var symbolSortKey: Double? = null

    fun withPoint(point: Point) = apply { this.point = point }

    fun withData(data: JsonElement) = apply { this.data = data }

    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }

    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }

    fun withIconSize(iconSize: Double) = apply { this.iconSize = iconSize }

    fun withSymbolSortKey(symbolSortKey: Double) = apply { this.symbolSortKey = symbolSortKey }

    internal fun build(id: Long): PointAnnotation {
        val annotation = PointAnnotation(id, checkNotNull(point) { "point is required" }, data)
        annotation.iconImage = iconImage
        annotation.iconAnchor = iconAnchor
        annotation.iconSize = iconSize
        annotation.symbolSortKey = symbolSortKey
        return annotation
    }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor() {
    /**
     * Only kept, since nothing places icons here; the SDK uses these to decide whether overlapping
     * icons show.
     */
    var iconAllowOverlap: Boolean? = null
    var iconIgnorePlacement: Boolean? = null

    val annotations = ArrayList<PointAnnotation>()
    /**
     * Nothing here ever calls these listeners, whereas the SDK calls them when a marker is tapped.
     */
    val clickListeners = ArrayList<OnPointAnnotationClickListener>()
    private var nextId = 0L

    fun create(option: PointAnnotationOptions): PointAnnotation {
        val annotation = option.build(nextId++)
        annotations.add(annotation)
        return annotation
    }

    fun update(annotation: PointAnnotation) {
        val index = annotations.indexOfFirst { it.id == annotation.id }
        if (index >= 0) annotations[index] = annotation
    }

    fun deleteAll() {
        annotations.clear()
    }

    fun addClickListener(listener: OnPointAnnotationClickListener): Boolean = clickListeners.add(listener)

    fun onDestroy() {
        annotations.clear()
        clickListeners.clear()
    }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()
