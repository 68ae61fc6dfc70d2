/*
 * Gives Moxy the checkout screen's presenter fields: each call makes a new ComponentFactory with 2
 * and returns its listTypes result unchanged, as a raw List.
 */
package com.telvavik.deliveryguru.ui.checkout;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (2).
 */
public class CheckoutActivity$$PresentersBinder extends PresenterBinder<CheckoutActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(2).listTypes();
    }
}
