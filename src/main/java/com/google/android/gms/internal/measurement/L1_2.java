/*
 * Stores objects in shared preferences as JSON strings and builds one-view bindings, on a holder
 * whose fields mean different things by kind. u reads the string under key b and decodes it with a
 * Moshi adapter for class c, and C encodes a value and writes it. getValue and setValue wrap u and
 * C in the shape of a Kotlin property delegate, and getValue falls back to the default made by d.
 * The adapter is fetched from the app component's Moshi on every read and every write.
 */
package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;
import android.view.View;

import app.di.AppComponent;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.telvavik.deliveryguru.utils.AppPreferences;

import dynamite.AppContainer;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Several small holders merged into one class; a selects the kind where a constructor takes one.
 * Kinds 15 and 17 are a preference stored as JSON: b is the key and c the class of the value. As
 * a view binding, b is the root view and c, d the views inside it.
 */
public final class L1_2 {

    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public L1_2(Object b, Object c) {
        this.a = 0;
        this.b = b;
        this.c = c;
        this.d = null;
    }

    /**
     * Takes three objects but still sets kind 0, the same kind as the two-argument form.
     */
    public L1_2(Object b, Object c, Object d) {
        this.a = 0;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public L1_2(Object b, int a, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = null;
    }

    public L1_2(Object b, Object c, Object d, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Null when the key is missing or its JSON can't be read.
     */
    public final Object u(AppPreferences thisRef, KProperty<?> property) {
        // b must be a String key; a key of any other type fails here with ClassCastException.
        String json = thisRef.getSHARED_PREFS().getString((String) this.b, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON surfaces as an IOException and JSON of the wrong shape as a
            // JsonDataException. Both are caught, so bad stored data never reaches the caller as
            // an exception; other runtime exceptions still propagate.
            return adapter().fromJson(json);
        } catch (IOException | JsonDataException e) {
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    public final void C(AppPreferences thisRef, KProperty<?> property, Object value) {
        SharedPreferences.Editor editor = thisRef.getSHARED_PREFS().edit();
        if (value == null) {
            editor.remove((String) this.b);
        } else {
            editor.putString((String) this.b, adapter().toJson(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made right after this call already sees the new value.
        editor.apply();
    }

    /**
     * Kind 15, a preference stored as JSON with a default: d makes the value returned while the key
     * is missing or its JSON can't be read.
     */
    public final <T> T getValue(AppPreferences thisRef, KProperty<?> property) {
        Object value = u(thisRef, property);
        // d is invoked on every read that finds nothing, so the default is rebuilt each time
        // instead of stored. Example: with no key saved, two reads call d twice and may return two
        // distinct objects.
        return (T) (value != null ? value : ((Function0<?>) this.d).invoke());
    }

    public final void setValue(AppPreferences thisRef, KProperty<?> property, Object value) {
        C(thisRef, property, value);
    }

    private JsonAdapter<Object> adapter() {
        // c must be the Class of the stored value. The adapter is looked up again on each call
        // instead of being kept in a field.
        return ((AppComponent) AppContainer.get().component()).moshi().adapter((Class<Object>) this.c);
    }

    /**
     * Binds a layout whose root is the view the caller uses: root and view are the same.
     */
    public static L1_2 r(View view) {
        // Uses the same null check and the same root-equals-view rule as K1_2.x. The binding it
        // returns has kind 0 and no d.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new L1_2(view, view);
    }
}
