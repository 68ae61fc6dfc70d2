/*
 * Gives Moxy the order list screen's presenter fields: each call makes a new ComponentFactory with
 * 14 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.orders;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (14).
 */
public class OrdersActivity$$PresentersBinder extends PresenterBinder<OrdersActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(14).listTypes();
    }
}
