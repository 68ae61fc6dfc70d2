/*
 * Holds one RestaurantPresenter2 that is fixed at construction and never reassigned.
 */
package app.restaurant;

public final class ProviderHolder {
    public final RestaurantPresenter2 presenter;

    public ProviderHolder(RestaurantPresenter2 presenter) {
        this.presenter = presenter;
    }
}
