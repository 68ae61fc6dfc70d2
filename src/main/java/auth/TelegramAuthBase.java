/*
 * Base activity that supplies a lazily created ComponentManager as its generated component. It
 * registers member injection to run once a context is available, and routes the default ViewModel
 * factory through c_2.u.
 */
package auth;

import app.inject.ComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import app.dispatch.ActivityMemberInjector;

import app.ui.base.BaseActivity;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.telvavik.deliveryguru.ui.auth.TelegramAuthActivity;

public abstract class TelegramAuthBase extends BaseActivity implements GeneratedComponentManager<Object> {

    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public TelegramAuthBase() {
        // The cast requires every concrete subclass to be a TelegramAuthActivity; any other
        // subclass fails here with a ClassCastException.
        addOnContextAvailableListener(new ActivityMemberInjector((TelegramAuthActivity) this, 28));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside componentLock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.u(this, super.getDefaultViewModelProviderFactory());
    }
}
