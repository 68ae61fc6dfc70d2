/*
 * Gives a binding fragment its dependency component and fills in the menu groups fragment's
 * presenter and navigator. generatedComponent creates the component manager lazily under a lock.
 * inject takes the schedulers, the repository and the selector from that component, and onAttach
 * calls inject after super has attached the fragment. getContext and onGetLayoutInflater wrap the
 * host context and the inflater together with this fragment.
 */
package app.ui.menugroups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import app.cart.menu.MenuGroupSelector;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.inject.InflaterContextWrapper;
import app.inject.ViewInjector;
import app.menu2.MenuRepository;
import app.ui.base.BaseBindingFragment;
import menugroups.MenuGroupsView;

import com.telvavik.deliveryguru.utils.AppSchedulers;

/**
 * Hilt base of the menu groups panel: builds the fragment's component on first use and injects the
 * presenter and the activity's group selector once, on the first attach.
 */
public abstract class TagItem<T extends ViewBinding> extends BaseBindingFragment<T> implements GeneratedComponentManager {
    /**
     * Created by getContext on first use and returned on later calls.
     */
    public InflaterContextWrapper componentContext;
    /**
     * volatile so a thread that reads a non-null manager also sees it fully built.
     * generatedComponent reads it once outside the lock and once inside.
     */
    public volatile ViewInjector componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject, so the presenter and navigator are assigned at most once per fragment
     * instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, so two threads that both passed the first check
                // still create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ViewInjector(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void inject() {
        if (!this.injected) {
            // The flag is raised before the work, so if a lookup below throws, later attaches do
            // not retry.
            this.injected = true;
            // Casts this to MenuGroupsFragment; any other subclass throws ClassCastException here.
            MenuGroupsFragment fragment = (MenuGroupsFragment) this;
            // The component comes back as Object and is cast through MenuGroupsView to
            // FragmentComponentImpl; a component of any other type throws ClassCastException here.
            FragmentComponentImpl component = (FragmentComponentImpl) (MenuGroupsView) generatedComponent();
            AppComponent appComponent = component.appComponent;
            // Each injection builds a new presenter from the schedulers provider and the
            // factoryProvider repository, both fetched from their providers at this moment.
            fragment.presenter = new MenuGroupsPresenter((AppSchedulers) appComponent.schedulersProvider.get(), (MenuRepository) appComponent.factoryProvider.get());
            // The same selector that the menu's presenter listens to, so a chosen group scrolls the menu.
            fragment.navigator = (MenuGroupSelector) component.activityComponent.getRatingsLazy().get();
        }
    }

    @Override
    public Context getContext() {
        // Before attach, with no base context, null is returned and no wrapper is created.
        if (super.getContext() == null) {
            return null;
        }
        if (this.componentContext == null) {
            this.componentContext = new InflaterContextWrapper(super.getContext(), this);
        }
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inject runs after super.onAttach, so the fragment is attached to its host before the
        // component is looked up.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Unlike getContext's cached wrapper, every call creates a new wrapper around the parent's
        // inflater, and the inflater's copy inflates with it.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }
}
