/*
 * Supplies the splash presenter's view state, asking a new PresenterFactory built with 26 for it
 * each time Moxy calls.
 */
package app.checkout4;

import app.dispatch.PresenterFactory;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * What Moxy's annotation processor generates for the splash presenter, which Moxy finds by this
 * name when the presenter is made: its view state, as the app's PresenterFactory builds it (26).
 */
public class SplashPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new PresenterFactory(26).getViewState();
    }
}
