/*
 * Gives Moxy the modifier editing screen's presenter fields: every call builds a new
 * ComponentFactory with 11 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.modifiers;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (11).
 */
public class EditModifiersActivity$$PresentersBinder extends PresenterBinder<EditModifiersActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(11).listTypes();
    }
}
