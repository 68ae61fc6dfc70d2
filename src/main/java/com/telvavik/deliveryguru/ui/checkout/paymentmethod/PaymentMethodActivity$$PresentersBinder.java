/*
 * Gives Moxy the payment method screen's presenter fields: each call builds a new ComponentFactory
 * with 4 and returns what its listTypes gives, as a raw List.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (4).
 */
public class PaymentMethodActivity$$PresentersBinder extends PresenterBinder<PaymentMethodActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(4).listTypes();
    }
}
