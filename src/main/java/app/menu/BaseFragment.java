/*
 * Supplies Hilt-style dependency injection for a view-binding fragment. generatedComponent lazily
 * creates one ViewInjector and returns its component. getContext and onGetLayoutInflater hand out
 * InflaterContextWrapper instances tied to this fragment instead of the raw host context. Both
 * onAttach overloads run initContext and then injectMembers. The injected flag makes injection
 * happen once, filling a SearchFragment's presenter, cartManager and dialogsController from the
 * component's providers.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import androidx.viewbinding.ViewBinding;
import app.cart.CartManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.data.SearchQueryRepository;
import app.data.TagsStore;
import app.di.FragmentComponentImpl;
import app.dialog.DialogManager;
import app.inject.InflaterContextWrapper;
import app.inject.ViewInjector;
import app.menu2.MenuRepository;
import app.ui.base.BaseBindingFragment;

import com.telvavik.deliveryguru.utils.AppSchedulers;

public abstract class BaseFragment<T extends ViewBinding> extends BaseBindingFragment<T> implements GeneratedComponentManagerHolder {
    public InflaterContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is first built. While it is false,
     * getContext returns null whenever the host context is missing.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built
     * ViewInjector published by another thread.
     */
    public volatile ViewInjector componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The second null check under the lock stops two threads that both saw null from each
        // creating a ViewInjector.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ViewInjector(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewInjector componentManager() {
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.v(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag unset, null is returned before any wrapper is made.
        // Otherwise the wrapper is built on demand, or the existing one is returned even when the
        // host context is now null.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean valid = true;
        super.onAttach(activity);
        InflaterContextWrapper wrapper = this.componentContext;
        // A wrapper left from an earlier attach must unwrap to this same activity. Reattaching to
        // a different activity fails the checkState below.
        if (wrapper != null && ViewInjector.unwrapContext(wrapper) != activity) {
            valid = false;
        }
        dagger.hilt.internal.Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    public final void initContext() {
        // Built once and kept, so later attaches reuse this wrapper rather than wrapping a new
        // host context.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMembers() {
        if (!this.injected) {
            // The flag is set before the component is resolved, so a second onAttach call, or a
            // reentrant one, skips injection.
            this.injected = true;
            Object injector = generatedComponent();
            SearchFragment searchFragment = (SearchFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            // Each provider result is cast to the matching constructor parameter type, in this
            // order. A provider yielding another type throws ClassCastException here.
            searchFragment.presenter = new TagSearchPresenter((AppSchedulers) fragmentComponent.appComponent.mapperProvider.get(), (TagsStore) fragmentComponent.appComponent.workerProvider.get(), (MenuRepository) fragmentComponent.appComponent.factoryProvider.get(), (SearchQueryRepository) fragmentComponent.appComponent.analyticsProvider.get());
            searchFragment.cartManager = (CartManager) fragmentComponent.appComponent.cartManagerProvider.get();
            // The dialog manager comes from the activity-level component through its lazy helper,
            // unlike the app-level providers above.
            searchFragment.dialogsController = (DialogManager) fragmentComponent.activityComponent.getHelperLazy().get();
        }
    }
}
