/*
 * Gives Moxy the login screen's presenter fields: each getPresenterFields call makes a new
 * ComponentFactory with 22 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.auth;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (22).
 */
public class AuthActivity$$PresentersBinder extends PresenterBinder<AuthActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(22).listTypes();
    }
}
