/*
 * Answers Moxy's request for RestaurantsActivity's presenter fields. Each call builds a new
 * ComponentFactory with 17 and returns its listTypes result unchanged.
 */
package com.telvavik.deliveryguru.ui.restaurants;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (17).
 */
public class RestaurantsActivity$$PresentersBinder extends PresenterBinder<RestaurantsActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(17).listTypes();
    }
}
