/*
 * Gives Moxy the cart screen's presenter fields: every getPresenterFields call builds a new
 * ComponentFactory with 1 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.cart;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (1).
 */
public class CartActivity$$PresentersBinder extends PresenterBinder<CartActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(1).listTypes();
    }
}
