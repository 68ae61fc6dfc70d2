/*
 * Supplies values through the javax.inject Provider interface; kind 6 returns Hilt's
 * activity-retained lifecycle.
 */
package initializers;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

/**
 * Provider of the activity-retained component; kind selects what it provides.
 */
public final class ProviderInit implements Provider {
    public final int kind;

    public ProviderInit(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 6:
                // The lifecycle shared by everything scoped to the retained component.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            default:
                // A kind other than 6 fails only when get() is called, not at construction, so a
                // wrong kind surfaces the first time a value is requested.
                throw new AssertionError(this.kind);
        }
    }
}
