/*
 * Thin static wrappers: two child view lookups that return null instead of throwing, and two
 * factories that route view model creation through ViewModelComponentFactory with the given
 * delegate.
 */
package com.bumptech.glide;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.inject.ViewModelComponentFactory;

/**
 * Static helpers merged into one class: the child view lookup of the view bindings, and the view
 * model factories of the activities and fragments.
 */
public final class c_2 {

    /**
     * Null when the view has no descendant with this id, so a binding can name the missing view.
     */
    public static View q(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * As q, typed by the caller (q&lt;TextView&gt;(root, id)); the boxed id keeps the untyped q the
     * one that plain calls resolve to.
     */
    public static <T extends View> T q(View rootView, Integer id) {
        // T is inferred without a check: a view of another type throws ClassCastException where
        // the caller assigns it, and a null id throws on unboxing.
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * The injected view models come from the app's view-model component, every other view model
     * from the activity's default factory.
     */
    public static ViewModelProvider.Factory u(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return new ViewModelComponentFactory(activity, delegateFactory);
    }

    /**
     * As u, for a fragment, over its host activity's component.
     */
    public static ViewModelProvider.Factory v(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only after attach.
        return new ViewModelComponentFactory(fragment.requireActivity(), delegateFactory);
    }
}
