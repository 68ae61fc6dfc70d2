// Stand-in for the Mapbox Maps SDK (not served by any registry): a plain view that keeps its map state, draws nothing.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mapboxMap = MapboxMap(context)

    internal val plugins = HashMap<Class<*>, Any>()

    fun getMapboxMap(): MapboxMap = mapboxMap
}

internal inline fun <reified T : Any> MapView.pluginOf(create: () -> T): T =
    plugins.getOrPut(T::class.java, create) as T
