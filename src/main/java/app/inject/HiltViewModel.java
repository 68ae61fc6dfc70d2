package app.inject;

import androidx.lifecycle.ViewModel;

import app.di.OuterComponent;
import dagger.hilt.EntryPoints;
import retained.ReleasableComponent;

/**
 * Holds the component tied to this view model. ViewInjector kind 0 reads it from here, so both use
 * the same instance.
 */
public final class HiltViewModel extends ViewModel {
    public final OuterComponent viewModelComponent;

    public HiltViewModel(OuterComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }

    // Releases the retained component once this view model is cleared.
    @Override
    public final void b() {
        ((ReleasableComponent) ((OuterComponent) (MenuItemDeletionAdapter) EntryPoints.entryPoint(MenuItemDeletionAdapter.class, this.viewModelComponent)).lifecycleProvider.get()).release();
    }
}
