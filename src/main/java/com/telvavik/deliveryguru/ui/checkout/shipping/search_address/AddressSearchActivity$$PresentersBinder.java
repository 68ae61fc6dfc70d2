/*
 * Gives Moxy the address search screen's presenter fields: each call makes a new ComponentFactory
 * with 6 and returns its listTypes result unchanged, as a raw List.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping.search_address;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (6).
 */
public class AddressSearchActivity$$PresentersBinder extends PresenterBinder<AddressSearchActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(6).listTypes();
    }
}
