/*
 * View model that carries an OuterComponent for ViewInjector. When cleared, it asks the
 * RetainedLifecycleImpl from that component's providerFactory to dispatch its cleared callbacks.
 */
package app.inject;

import androidx.lifecycle.ViewModel;

import app.di.OuterComponent;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class HiltViewModel extends ViewModel {
    /**
     * Set once at construction; a kind 0 ViewInjector reads it as its component.
     */
    public final OuterComponent viewModelComponent;

    public HiltViewModel(OuterComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }

    // Releases the retained component once this view model is cleared.
    @Override
    public final void onCleared() {
        ((RetainedLifecycleImpl) EntryPoints.get(this.viewModelComponent, OuterComponent.class).providerFactory.get()).dispatchOnCleared();
    }
}
