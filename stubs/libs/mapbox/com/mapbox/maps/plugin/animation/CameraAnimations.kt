// Stand-in for the Mapbox Maps SDK (not served by any registry): an eased move lands the camera when its time is up, draws nothing.
package com.mapbox.maps.plugin.animation

import android.os.Handler
import android.os.Looper
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun interface Cancelable {
    fun cancel()
}

class MapAnimationOptions private constructor(val duration: Long?) {

    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long) = apply { this.duration = duration }

        fun build() = MapAnimationOptions(duration)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null): Cancelable {
    val handler = Handler(Looper.getMainLooper())
    val land = Runnable { setCamera(cameraOptions) }
    // With no duration the camera lands in one change on the next main-loop turn; the SDK eases it
    // over frames.
    handler.postDelayed(land, animationOptions?.duration ?: 0L)
    return Cancelable { handler.removeCallbacks(land) }
}
