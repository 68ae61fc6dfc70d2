// Stand-in for the Mapbox Maps SDK (not served by any registry): where a marker icon sits on its point.
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * The SDK's enum has more anchors than these two.
 */
enum class IconAnchor {
    CENTER,
    BOTTOM
}
