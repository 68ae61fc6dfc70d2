/*
 * Gives Moxy the order screen's presenter fields: every getPresenterFields call makes a new
 * ComponentFactory with 13 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.order;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (13).
 */
public class OrderActivity$$PresentersBinder extends PresenterBinder<OrderActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(13).listTypes();
    }
}
