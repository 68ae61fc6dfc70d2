/*
 * Gives Moxy the delivery address screen's presenter fields: every call builds a new
 * ComponentFactory with 5 and returns its listTypes result, as a raw List.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (5).
 */
public class DeliveryAddressActivity$$PresentersBinder extends PresenterBinder<DeliveryAddressActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(5).listTypes();
    }
}
