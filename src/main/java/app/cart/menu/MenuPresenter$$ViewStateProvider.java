/*
 * Returns a fresh view state for the menu presenter on each call, taken from a PresenterFactory
 * constructed with 15.
 */
package app.cart.menu;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * What Moxy's annotation processor generates for this presenter, which Moxy finds by this name
 * when the presenter is made: its view state, as the app's PresenterFactory builds it (15).
 */
public class MenuPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new app.dispatch.PresenterFactory(15).getViewState();
    }
}
