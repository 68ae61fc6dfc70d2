/*
 * Answers Moxy's request for RestaurantActivity's presenter fields. Each call builds a new
 * ComponentFactory with 16 and returns its listTypes result unchanged.
 */
package com.telvavik.deliveryguru.ui.restaurant;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (16).
 */
public class RestaurantActivity$$PresentersBinder extends PresenterBinder<RestaurantActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(16).listTypes();
    }
}
