/*
 * A ViewModelProvider factory that looks up the requested class by name in the Hilt view-model map
 * of a component built over the activity's ActivityComponent. A match is created by its provider.
 * With no match, the request goes to delegateFactory with the same extras.
 */
package app.inject;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ActivityComponent;
import app.di.ComponentBuilderImpl;
import dagger.hilt.EntryPoints;
import javax.inject.Provider;

/**
 * The view models of the view-model component come from a new component over the activity's
 * own; any other class goes to the delegate factory.
 */
public final class ViewModelComponentFactory implements Factory {
    public final Activity activity;
    public final Factory delegateFactory;

    public ViewModelComponentFactory(Activity activity, Factory delegateFactory) {
        this.activity = activity;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // The one-argument create passes empty extras, so both paths end in the two-argument
        // method.
        return create(modelClass, CreationExtras.Empty.INSTANCE);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // The component and its map are built again on every create call; nothing is kept in
        // fields between calls.
        ActivityComponent activityComponent = EntryPoints.get(this.activity, ActivityComponent.class);
        Provider provider = new ComponentBuilderImpl(activityComponent.getAppComponent(), activityComponent.getOuterComponent())
                .getHiltViewModelMap().get(modelClass.getName());
        if (provider == null) {
            return this.delegateFactory.create(modelClass, extras);
        }
        return (ViewModel) provider.get();
    }
}
