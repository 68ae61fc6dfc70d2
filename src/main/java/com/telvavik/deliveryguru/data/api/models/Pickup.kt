/*
 * A shipping method that adds a mutable list of pickup points, empty by default.
 */
package com.telvavik.deliveryguru.data.api.models

class Pickup : SettingsShippingMethod() {
    var points: List<PickupPoint> = emptyList()
}
