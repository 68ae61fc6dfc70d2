/*
 * View contract of the modifier screen: it receives the chosen menu item and is also an
 * EventSource.
 */
package modifiers;

import app.data.local.MenuItem2;
import app.ui.base.EventSource;
import moxy.MvpView;

/**
 * EditModifiersBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface MenuItemListener extends MvpView, EventSource {
    void onItemSelected(MenuItem2 item);
}
