// Stand-in for the Mapbox Maps SDK (not served by any registry): keeps the camera and the style, draws nothing.
package com.mapbox.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin

class MapboxMap internal constructor(private val context: Context) {

    private var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0)
    private val cameraChangeListeners = ArrayList<OnCameraChangeListener>()
    private val gestures = GesturesPlugin()

    fun getCameraState(): CameraState = cameraState

    /** Options left null keep the current value; listeners hear only of real changes. */
    fun setCamera(cameraOptions: CameraOptions) {
        val next = CameraState(
            cameraOptions.center ?: cameraState.center,
            cameraOptions.padding ?: cameraState.padding,
            cameraOptions.zoom ?: cameraState.zoom
        )
        if (next == cameraState) return
        cameraState = next
        val eventData = CameraChangedEventData(SystemClock.uptimeMillis())
        for (listener in ArrayList(cameraChangeListeners)) {
            listener.onCameraChanged(eventData)
        }
    }

    fun addOnCameraChangeListener(onCameraChangeListener: OnCameraChangeListener) {
        cameraChangeListeners.add(onCameraChangeListener)
    }

    fun <T> gesturesPlugin(function: (GesturesPlugin) -> T): T? = function(gestures)

    /**
     * Only asset:// styles can be had here. The style JSON is read and checked, and the callback
     * comes on the main thread afterwards; a style that can't be read is never reported loaded.
     */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val style = try {
            require(styleUri.startsWith(ASSET_SCHEME)) { "unsupported style uri $styleUri" }
            Style(styleUri, context.assets.open(styleUri.substring(ASSET_SCHEME.length)).bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            Log.e("MapboxMap", "style $styleUri not loaded", e)
            return
        }
        Handler(Looper.getMainLooper()).post { onStyleLoaded.onStyleLoaded(style) }
    }

    private companion object {
        const val ASSET_SCHEME = "asset://"
    }
}
