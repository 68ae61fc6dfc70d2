/*
 * Gives Moxy the dish screen's presenter fields: every getPresenterFields call makes a new
 * ComponentFactory with 7 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.dish;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (7).
 */
public class ItemDetailActivity$$PresentersBinder extends PresenterBinder<ItemDetailActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(7).listTypes();
    }
}
