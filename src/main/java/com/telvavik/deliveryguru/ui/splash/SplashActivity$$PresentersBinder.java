/*
 * Answers Moxy's request for SplashActivity's presenter fields. Each call builds a new
 * ComponentFactory with 18 and hands back whatever its listTypes returns.
 */
package com.telvavik.deliveryguru.ui.splash;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for the splash screen, which Moxy's delegate finds by
 * this name: its presenter fields, as the app's ComponentFactory lists them (18, SplashPresenter).
 */
public class SplashActivity$$PresentersBinder extends PresenterBinder<SplashActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(18).listTypes();
    }
}
