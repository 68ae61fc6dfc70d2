/*
 * Gives Moxy the events screen's presenter fields: every call builds a new ComponentFactory with 9
 * and returns what its listTypes gives, as a raw List.
 */
package com.telvavik.deliveryguru.ui.events;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (9).
 */
public class EventsActivity$$PresentersBinder extends PresenterBinder<EventsActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(9).listTypes();
    }
}
