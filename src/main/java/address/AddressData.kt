/*
 * One lookup result for the picker's pin: the address parts, a loading flag and the point's
 * coordinates.
 */
package address

/**
 * The address the picker shows for the point under the map's pin. The fields keep the names the
 * address form reads them by: [streetAddress] holds the city, [city] the street and [state] the
 * house. [isLoading] marks the placeholder shown while the lookup runs; AddressData(false) stands
 * for a point where no address was found.
 */
class AddressData(
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val isLoading: Boolean,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * Text stays null and both coordinates are 0.0.
     */
    constructor(isLoading: Boolean) : this(null, null, null, isLoading, 0.0, 0.0)
}
