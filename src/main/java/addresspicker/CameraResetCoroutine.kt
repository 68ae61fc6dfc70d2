/*
 * After a 20 ms delay, eases the Mapbox camera back to zero padding on all four edges over 200 ms,
 * replacing any animation still held in cameraAnimation.
 */
package addresspicker

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import kotlinx.coroutines.delay

internal suspend fun AddressPickerActivity.resetCameraCoroutine() {
        delay(20)

        // Cancelling first keeps a running ease from competing with the new one.
        cameraAnimation?.cancel()

        val cameraPosition =
                CameraOptions.Builder()
                        .padding(EdgeInsets(0.0, 0.0, 0.0, 0.0))
                        .build()

        // Moves the camera back to zero padding
        cameraAnimation =
                binding.mapView.getMapboxMap().easeTo(
                        cameraPosition,
                        MapAnimationOptions.mapAnimationOptions { duration(200L) }
                )
    }
