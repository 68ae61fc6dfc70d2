/*
 * Base for a binding fragment that builds its own injection component and injects itself when
 * attached. The component manager is created lazily under a lock, and ensureContext wraps the host
 * context once. Both onAttach overloads run ensureContext and then inject, which a flag limits to
 * one run. inject assumes the instance is a MenuFragment and fills its presenter and dialog
 * manager from the component's providers, while getContext and onGetLayoutInflater hand out
 * wrapped contexts instead of the raw host.
 */
package app.cart.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.data.ActiveOrdersController;
import app.data.BannersRepository;
import app.data.OrderStore;
import app.data.RegionRepository;
import app.data.TelegramAuthRepository;
import app.dialog.DialogManager;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.inject.InflaterContextWrapper;
import app.inject.ViewInjector;
import app.menu2.MenuRepository;
import app.ui.base.BaseBindingFragment;
import androidx.viewbinding.ViewBinding;
import com.telvavik.deliveryguru.utils.AppSchedulers;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class InjectableFragment<T extends ViewBinding> extends BaseBindingFragment<T>
        implements GeneratedComponentManager {

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.v(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Volatile so that the unlocked first check in generatedComponent never sees a half-built
     * manager from another thread.
     */
    public volatile ViewInjector componentManager;

    public final Object componentLock = new Object();

    public InflaterContextWrapper hiltContext;

    /**
     * Holds the FragmentGetContextFix flag read in ensureContext; when it is true, getContext
     * keeps returning the wrapper even after the fragment's own context is gone.
     */
    public boolean contextAttached;

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // passed the first test from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ViewInjector(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextAttached) {
            return null;
        }

        ensureContext();
        return hiltContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrappedContext = hiltContext;
        // A second attach is accepted only when the existing wrapper unwraps to the same activity,
        // so re-attaching to a new activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || ViewInjector.unwrapContext(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the wrapped context rather than the plain
        // one.
        return superLayoutInflater.cloneInContext(
                new InflaterContextWrapper(superLayoutInflater, this));
    }

    public final void ensureContext() {
        if (hiltContext == null) {
            Context host  = super.getContext();
            hiltContext = new InflaterContextWrapper(host, this);

            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Both onAttach overloads call inject, and the flag is set before anything is built, so a
        // second attach does not replace the presenter.
        if (injected) {
            return;
        }
        injected = true;
        Object component = generatedComponent();
        // Only MenuFragment subclasses can use this base; any other subclass gets a
        // ClassCastException here on attach.
        MenuFragment fragment = (MenuFragment) this;
        FragmentComponentImpl componentImpl = (FragmentComponentImpl) component;
        AppComponent appComponent = componentImpl.appComponent;
        ActivityComponent activityComponent = componentImpl.activityComponent;
        // Each argument's type comes only from its cast, so moving a provider to another position
        // still compiles but throws ClassCastException when injection runs.
        MenuPresenter presenter = new MenuPresenter(
                (MenuRepository) appComponent.factoryProvider.get(),
                (AppSchedulers) appComponent.schedulersProvider.get(),
                (ActiveOrdersController) appComponent.resourceProvider.get(),
                (BannersRepository) appComponent.timerProvider.get(),
                (MenuGroupSelector) activityComponent.getRatingsLazy().get(),
                (RegionRepository) appComponent.deliveryProvider.get(),
                (TelegramAuthRepository) appComponent.orderProvider.get(),
                (OrderStore) appComponent.contextProvider.get()
        );
        fragment.presenter = presenter;
        fragment.dialogsController = (DialogManager) activityComponent.getHelperLazy().get();
    }
}
