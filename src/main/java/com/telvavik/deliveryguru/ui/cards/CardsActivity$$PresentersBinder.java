/*
 * Gives Moxy the saved cards screen's presenter fields: each call makes a new ComponentFactory
 * with 0 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.cards;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (0).
 */
public class CardsActivity$$PresentersBinder extends PresenterBinder<CardsActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(0).listTypes();
    }
}
