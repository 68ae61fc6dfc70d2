/*
 * Gives Moxy the profile editing screen's presenter fields: each call makes a new ComponentFactory
 * with 8 and returns its listTypes result as a raw List.
 */
package com.telvavik.deliveryguru.ui.editprofile;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (8).
 */
public class EditProfileActivity$$PresentersBinder extends PresenterBinder<EditProfileActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(8).listTypes();
    }
}
