/*
 * Answers Moxy's request for TagsActivity's presenter fields. Each call builds a new
 * ComponentFactory with 19 and returns its listTypes result.
 */
package com.telvavik.deliveryguru.ui.tags;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (19).
 */
public class TagsActivity$$PresentersBinder extends PresenterBinder<TagsActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(19).listTypes();
    }
}
