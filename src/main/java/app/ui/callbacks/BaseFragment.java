/*
 * Fragment base that makes its dependency component lazily and fills ItemDetailFragment's fields
 * from it once, on the first onAttach. The component manager is built under double-checked locking
 * on componentLock. inject takes the presenter's dependencies and the cart from the app component,
 * and the dialogs from the activity component. getContext and onGetLayoutInflater wrap the context
 * and inflater in InflaterContextWrapper tied to this fragment.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import app.cart.CartManager;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.dialog.DialogManager;
import app.inject.InflaterContextWrapper;
import app.inject.ViewInjector;
import app.menu2.MenuRepository;
import app.ui.base.BaseBindingFragment;

import com.telvavik.deliveryguru.utils.AppSchedulers;

/**
 * Hilt base of the dish page: builds the fragment's component on first use and injects the
 * presenter, the cart and the dialogs once, on the first attach.
 */
public abstract class BaseFragment<T extends ViewBinding> extends BaseBindingFragment<T> implements GeneratedComponentManager {
    public InflaterContextWrapper componentContext;
    /**
     * volatile lets the unlocked check in generatedComponent see a manager fully built by another
     * thread.
     */
    public volatile ViewInjector componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ViewInjector(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void inject() {
        if (!this.injected) {
            // Set before the fields are filled, so a later attach of the same instance never
            // builds a second presenter.
            this.injected = true;
            // Casts this to ItemDetailFragment; any other subclass throws ClassCastException here.
            ItemDetailFragment fragment = (ItemDetailFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            AppComponent appComponent = component.appComponent;
            fragment.presenter = new ItemDetailPresenter((AppSchedulers) appComponent.schedulers.get(), (MenuRepository) appComponent.menuRepository.get());
            fragment.cartManager = (CartManager) appComponent.cartManager.get();
            fragment.dialogsController = (DialogManager) component.activityComponent.getHelperLazy().get();
        }
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null and so is the result; no wrapper is built.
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
        inject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /**
     * Sets up the page once its binding is in place.
     */
    public void onViewCreated(View view) {
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call clones the base inflater onto a new wrapper, so layouts this fragment inflates
        // get the wrapped context.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }
}
