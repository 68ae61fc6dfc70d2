/*
 * Gives Moxy the menu screen's presenter fields: each call makes a new ComponentFactory with 10
 * and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.menu;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (10).
 */
public class MenuActivity$$PresentersBinder extends PresenterBinder<MenuActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(10).listTypes();
    }
}
