/*
 * Gives Moxy the profile screen's presenter fields: every call builds a new ComponentFactory with
 * 15 and returns what its listTypes gives, as a raw List.
 */
package com.telvavik.deliveryguru.ui.profile;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (15).
 */
public class ProfileActivity$$PresentersBinder extends PresenterBinder<ProfileActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(15).listTypes();
    }
}
