/*
 * Hilt-style injection base for a bottom-sheet fragment. It lazily builds a ViewInjector as its
 * component holder, wraps its context in InflaterContextWrapper, and on attach injects an
 * EventDetailPresenter. On attach it calls the superclass attach, creates the wrapper and then
 * injects once, so the presenter is set before the view is created. Its casts require the instance
 * to be an EventDetailFragment and the component to be a FragmentComponentImpl, or a
 * ClassCastException follows.
 */
package eventdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.data.EventsRepository;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.inject.InflaterContextWrapper;
import app.inject.ViewInjector;
import app.ui.base.BaseBottomSheetFragment;

import com.telvavik.deliveryguru.utils.AppSchedulers;

public abstract class BaseHiltFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager {
    public boolean contextFixed;
    public InflaterContextWrapper componentContext;
    public volatile ViewInjector componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // ViewInjector, and the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ViewInjector(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void createComponentContext() {
        // Runs at most once per instance; later calls keep the first wrapper and the flag read
        // from the context seen at that time.
        if (this.componentContext == null) {
            this.componentContext = new InflaterContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // The flag makes repeated onAttach calls keep the first presenter instead of building
        // another.
        if (!this.injected) {
            this.injected = true;
            EventDetailRouter injector = (EventDetailRouter) generatedComponent();
            EventDetailFragment fragment = (EventDetailFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            AppComponent appComponent = component.appComponent;
            fragment.presenter = new EventDetailPresenter((EventsRepository) appComponent.schedulerProvider.get(), (AppSchedulers) appComponent.schedulersProvider.get(), component.activityComponent.createPreferenceStore());
        }
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.v(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attachment super.getContext() is null, and unless contextFixed was set when the
        // wrapper was first made, null is returned instead of creating a wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        createComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper inflaterContextWrapper = this.componentContext;
        // Fails with this message when an earlier wrapper exists but unwraps to a different
        // activity, meaning the fragment is being attached to another host.
        dagger.hilt.internal.Preconditions.checkState(inflaterContextWrapper == null || ViewInjector.unwrapContext(inflaterContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater g2 = super.onGetLayoutInflater(bundle);
        // Each call builds a fresh wrapper around the inflater from the superclass, with this
        // fragment passed in, and inflates through a clone of it.
        return g2.cloneInContext(new InflaterContextWrapper(g2, this));
    }
}
