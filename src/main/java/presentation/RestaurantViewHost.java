/*
 * Declares the restaurant card's view calls: block and unblock the screen, show an error dialog,
 * request location permission.
 */
package presentation;

import moxy.MvpView;

/**
 * RestaurantDetailsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface RestaurantViewHost extends MvpView {
    void blockScreen();

    void unblockScreen();

    void showErrorDialog();

    void requestLocationPermission();
}
