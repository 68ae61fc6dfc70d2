// Stand-in for the Mapbox Maps SDK (not served by any registry): a loaded style that keeps its JSON and images, draws nothing.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.StyleInterface
import org.json.JSONObject

class Style internal constructor(val styleURI: String, val styleJSON: String) : StyleInterface {

    private val json = JSONObject(styleJSON)
    private val images = HashMap<String, Bitmap>()

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    /** Paint properties first, then layout ones, as the style JSON gives them; null when absent. */
    override fun getStyleLayerProperty(layerId: String, property: String): Any? {
        // The SDK wraps the answer in a StylePropertyValue; this stub gives the raw JSON value, or
        // null.
        val layers = json.optJSONArray("layers") ?: return null
        for (i in 0 until layers.length()) {
            val layer = layers.getJSONObject(i)
            if (layer.optString("id") == layerId) {
                return layer.optJSONObject("paint")?.opt(property) ?: layer.optJSONObject("layout")?.opt(property)
            }
        }
        return null
    }

    override fun getStyleSourceProperty(sourceId: String, property: String): Any? =
        json.optJSONObject("sources")?.optJSONObject(sourceId)?.opt(property)

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
