/*
 * Gives Moxy the online payment screen's presenter fields: each call makes a new ComponentFactory
 * with 12 and returns its listTypes result unchanged, as a raw List.
 */
package com.telvavik.deliveryguru.ui.onlinepayment;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (12).
 */
public class OnlinePaymentActivity$$PresentersBinder extends PresenterBinder<OnlinePaymentActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(12).listTypes();
    }
}
