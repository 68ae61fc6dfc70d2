/*
 * Gives Moxy the bonus history screen's presenter fields: every call makes a new ComponentFactory
 * with 23 and returns what its listTypes gives, as a raw List.
 */
package com.telvavik.deliveryguru.ui.bonuspoints;

import java.util.List;

import app.dispatch.ComponentFactory;
import moxy.PresenterBinder;

/**
 * What Moxy's annotation processor generates for this screen, which Moxy's delegate finds by this
 * name: its presenter fields, as the app's ComponentFactory lists them (23).
 */
public class BonusPointsHistoryActivity$$PresentersBinder extends PresenterBinder<BonusPointsHistoryActivity> {
    @Override
    public List getPresenterFields() {
        return new ComponentFactory(23).listTypes();
    }
}
