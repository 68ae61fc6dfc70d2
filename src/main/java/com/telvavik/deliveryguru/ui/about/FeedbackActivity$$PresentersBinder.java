/*
 * Hands Moxy this activity's presenter fields: each getPresenterFields call makes a new
 * ComponentFactory with 20 and returns what its listTypes gives, as a raw List.
 */
package com.telvavik.deliveryguru.ui.about;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (20).
 */
public class FeedbackActivity$$PresentersBinder extends PresenterBinder<FeedbackActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(20).listTypes();
    }
}
