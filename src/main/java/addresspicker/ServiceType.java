/*
 * Two ways an order is served: delivered or picked up.
 */
package addresspicker;

public enum ServiceType {
    DELIVERY,
    PICKUP
}
