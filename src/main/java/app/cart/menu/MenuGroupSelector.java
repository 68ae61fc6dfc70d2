package app.cart.menu;

import streams.EventStream;

/**
 * Fetched from the activity component in InjectableFragment.inject, not from the app component.
 */
public final class MenuGroupSelector {

    public final EventStream regionSubject = new EventStream();
    public final EventStream stateSubject = new EventStream();

}
