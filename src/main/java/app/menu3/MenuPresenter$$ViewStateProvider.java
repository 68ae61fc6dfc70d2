/*
 * Provides an ItemsAdapterView2$$State, which records the presenter's calls and replays them to
 * its views.
 */
package app.menu3;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * What Moxy's annotation processor generates for this presenter, which Moxy finds by this name
 * when the presenter is made: its view state.
 */
public class MenuPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new ItemsAdapterView2$$State();
    }
}
