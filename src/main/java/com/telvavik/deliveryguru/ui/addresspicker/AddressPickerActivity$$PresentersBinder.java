/*
 * Gives Moxy the presenter fields of the address picker: every call builds a new ComponentFactory
 * with 21 and returns its listTypes result unchanged, as a raw List.
 */
package com.telvavik.deliveryguru.ui.addresspicker;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (21).
 */
public class AddressPickerActivity$$PresentersBinder extends PresenterBinder<AddressPickerActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(21).listTypes();
    }
}
