/*
 * Declares the three calls a bonus points history screen takes from its view state.
 */
package app.points;

import moxy.MvpView;

import java.util.List;

/**
 * The bonus points history screen: the balance and the history items, which ListNotification and
 * EventNoArg replay.
 */
public interface OrdersView extends MvpView {
    void showHistoryEnd();

    void showBalance(float balance);

    void showItems(List<Object> items);
}
