/*
 * Splash screen view calls: report an error, or open the menu screen or the start screen.
 */
package i6;

import moxy.MvpView;

/**
 * SplashBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface SplashView extends MvpView {
    void onError(Throwable e);

    void openMenuScreen();

    void openStartScreen();
}
