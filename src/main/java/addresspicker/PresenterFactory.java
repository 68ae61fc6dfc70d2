/*
 * Moxy view-state provider that builds a view-state chosen by kind: 0 gives ListenerMulticaster, 1
 * AuthListenerBroadcaster, 2 ListPresenter, and any other value CartPresenter.
 */
package addresspicker;

import auth.AuthListenerBroadcaster;
import app.ui.base.ListPresenter;
import moxy.ViewStateProvider;
import app.points.CartPresenter;
import moxy.viewstate.MvpViewState;

public final class PresenterFactory extends ViewStateProvider {
    public final int kind;

    public PresenterFactory(int kind) {
        this.kind = kind;
    }

    @Override // lifecycle.BasePresenterFactory
    public final MvpViewState getViewState() {
        switch (this.kind) {
            case 0:
                return new ListenerMulticaster();
            case 1:
                return new AuthListenerBroadcaster();
            case 2:
                return new ListPresenter();
            default:
                return new CartPresenter();
        }
    }
}
