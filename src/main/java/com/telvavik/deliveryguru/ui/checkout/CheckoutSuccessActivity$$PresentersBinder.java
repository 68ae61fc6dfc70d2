/*
 * Gives Moxy the checkout success screen's presenter fields: every call makes a new
 * ComponentFactory with 3 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.checkout;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (3).
 */
public class CheckoutSuccessActivity$$PresentersBinder extends PresenterBinder<CheckoutSuccessActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(3).listTypes();
    }
}
