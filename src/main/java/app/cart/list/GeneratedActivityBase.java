/*
 * Base for several activities. The integer passed to the constructor picks which activity type
 * this instance is cast to and which ActivityMemberInjector is registered as a context-available
 * listener. generatedComponent builds one ComponentManager per instance on first use, under the
 * per-instance lock, and returns that manager's get() result. getDefaultViewModelProviderFactory
 * hands the superclass factory to com.bumptech.glide.c_2.u. A subclass must pass the number
 * matching its own type, or the cast in the constructor throws ClassCastException.
 */
package app.cart.list;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.inject.ComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.dispatch.ActivityMemberInjector;
import app.ui.base.BaseActivity;

import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity;
import com.telvavik.deliveryguru.ui.cart.CartActivity;
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity;
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity;
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity;
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity;
import com.telvavik.deliveryguru.ui.order.OrderActivity;

public abstract class GeneratedActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Selects the constructor branch, and also the branch taken in generatedComponent and
     * getDefaultViewModelProviderFactory. Values 1 to 6 map to the listed activities, and any
     * other value, such as 0 or 7, maps to CartActivity.
     */
    public final int variant;
    /**
     * Each instance creates its own monitor, so separate activities never contend when their
     * managers are first built.
     */
    public final Object lock;
    /**
     * Volatile is required for the double-checked creation in generatedComponent to publish a fully
     * built manager to other threads.
     */
    public volatile ComponentManager componentManager;
    public boolean injected;

    /**
     * Every branch creates the lock before the injector is added, since generatedComponent locks on it.
     * The second argument of ActivityMemberInjector differs per activity and must stay paired with
     * its cast.
     */
    public GeneratedActivityBase(int i) {
        this.variant = i;
        // Example: a subclass calling super(3) must be an EditModifiersActivity, and it gets an
        // injector built with 13. The same call from any other subclass fails the cast while the
        // object is still being constructed.
        switch (i) {
            case 1:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((CheckoutActivity) this, 2));
                return;
            case 2:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((CheckoutSuccessActivity) this,
                        3));
                return;
            case 3:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((EditModifiersActivity) this,
                        13));
                return;
            case 4:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((OnlinePaymentActivity) this,
                        14));
                return;
            case 5:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((OrderActivity) this, 15));
                return;
            case 6:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((AddressPickerActivity) this,
                        26));
                return;
            // Reached for 0 and for every value outside 1 to 6, including negative ones, so any
            // such subclass must be a CartActivity.
            default:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ActivityMemberInjector((CartActivity) this, 1));
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Every branch runs the same creation code, so the variant changes only which branch runs,
        // not the value returned.
        switch (this.variant) {
            case 0:
                // The unlocked read skips the lock once the manager exists. The second read inside
                // the lock stops two threads that both saw null from each building a manager.
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                // The manager is constructed with this activity at most once per instance, and
                // every later call reuses it and returns its get() result.
                return this.componentManager.get();
            case 1:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
            case 2:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
            case 3:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
            case 4:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
            case 5:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManager.get();
        }
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Every variant passes this activity and the superclass factory to
        // com.bumptech.glide.c_2.u and returns its result unchanged.
        switch (this.variant) {
            case 0:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            case 1:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            case 2:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            case 3:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            case 4:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            case 5:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
            default:
                return com.bumptech.glide.c_2.u(this,
                        super.getDefaultViewModelProviderFactory());
        }
    }
}
