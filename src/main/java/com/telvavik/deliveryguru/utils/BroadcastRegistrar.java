/*
 * Base for objects that register a broadcast receiver for a filter supplied by the subclass.
 * register and unregister need the h.x_2 constructor; wrapMenuItem needs the Context constructor,
 * with activity starting empty; w0 needs the Context and Class constructor, since each method
 * casts the fields to those types.
 */
package com.telvavik.deliveryguru.utils;

import L2.F1_2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;

public abstract class BroadcastRegistrar implements h1.r_2 {

    // Depending on the constructor: the h.x_2 host, a menu item cache or a data class.
    public Object activity;
    // Depending on the constructor: the registered receiver or a context.
    public Object receiver;

    public BroadcastRegistrar(h.x_2 activity) {
        this.activity = activity;
    }

    public BroadcastRegistrar(Context context) {
        this.receiver = context;
    }

    public BroadcastRegistrar(Context context, Class dataClass) {
        this.receiver = context;
        this.activity = dataClass;
    }

    public BroadcastRegistrar() {
    }

    public abstract int getId();

    public abstract IntentFilter createFilter();

    public abstract void onEvent();

    public void register() {
        // Removing any earlier receiver first means repeated calls never leave two registrations;
        // if the new filter has no actions the method returns with none registered.
        unregister();
        IntentFilter filter = createFilter();
        if (filter.countActions() == 0) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new F1_2(1, this);
        }
        ((h.x_2) this.activity).k.registerReceiver((F1_2) this.receiver, filter);
    }

    public void unregister() {
        F1_2 receiver = (F1_2) this.receiver;
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that error is ignored and the field is cleared either way, letting
            // the next register build a fresh receiver.
            try {
                ((h.x_2) this.activity).k.unregisterReceiver(receiver);
            } catch (IllegalArgumentException unused) {
            }
            this.receiver = null;
        }
    }

    /**
     * Items that are not J.a_2 pass through unchanged; each J.a_2 item gets an m.t_2 wrapper on
     * first request, cached in activity under that item and reused on later calls.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof J.a_2) {
            J.a_2 supportItem = (J.a_2) item;
            if (this.activity == null) {
                this.activity = new t.k_2();
            }
            MenuItem wrapped = (MenuItem) ((t.k_2) this.activity).getOrDefault(supportItem, null);
            if (wrapped == null) {
                wrapped = new m.t_2((Context) this.receiver, supportItem);
                ((t.k_2) this.activity).put(supportItem, wrapped);
            }
            return wrapped;
        }
        return item;
    }

    @Override
    public h1.q_2 w0(h1.w_2 factory) {
        // Asks the factory for loaders from File and from Uri to the stored data class, then
        // combines both with the stored context.
        Class<File> fileClass = File.class;
        Class dataClass = (Class) this.activity;
        h1.q_2 fileLoader = factory.c(fileClass, dataClass);
        h1.q_2 uriLoader = factory.c(Uri.class, dataClass);
        Context context = (Context) this.receiver;
        return new i1.d_2(context, fileLoader, uriLoader, dataClass);
    }
}
