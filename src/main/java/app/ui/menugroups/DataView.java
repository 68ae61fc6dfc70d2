/*
 * Declares the one call through which the menu groups panel gets its list of parent groups.
 */
package app.ui.menugroups;

import moxy.MvpView;

import java.util.List;

/**
 * MenuGroupsBroadcaster keeps these calls and replays them to each view that attaches.
 */
public interface DataView extends MvpView {
    void showMenuGroups(List<MenuGroupParentItem> menuGroups);
}
