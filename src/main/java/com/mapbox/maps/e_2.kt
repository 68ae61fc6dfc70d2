/*
 * Sets up the address picker's map once a Mapbox style finishes loading. Only kind 3 does
 * anything, and any other kind leaves the callback empty. The target must be an
 * AddressPickerActivity, or the cast throws ClassCastException.
 */
package com.mapbox.maps

import addresspicker.RestaurantMarkerClickListener
import addresspicker.locationPermissionCoroutine
import androidx.lifecycle.lifecycleScope
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import kotlinx.coroutines.launch
import markers.RestaurantMarkers

/**
 * Style-loaded callbacks chosen by kind; the address picker passes 3 with itself as the target.
 */
class e_2(private val kind: Int, private val target: Any) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (kind) {
            3 -> with(target as AddressPickerActivity) {
                // The pins need the loaded style for their images, so they can only be made now.
                val restaurantMarkers = RestaurantMarkers(this, style, markerManager, restaurantCard.listener)
                // Clicks reach the markers only through this listener, which is added only after
                // the markers exist.
                markerManager.addClickListener(RestaurantMarkerClickListener(restaurantMarkers))
                mapReady = restaurantMarkers
                // The permission coroutine runs in the activity's lifecycle scope, so it is
                // cancelled when the activity is destroyed.
                lifecycleScope.launch { locationPermissionCoroutine() }
                // From here on a change of shipping mode reloads the map; the first load starts now.
                needsReload = true
                onMapLoaded()
            }
        }
    }
}
