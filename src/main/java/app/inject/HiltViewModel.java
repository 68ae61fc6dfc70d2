package app.inject;

import androidx.lifecycle.c0_2;

import app.di.OuterComponent;
import entry.RxSingles;
import retained.ReleasableComponent;

/**
 * Holds the component tied to this view model. ViewInjector kind 0 reads it from here, so both use
 * the same instance.
 */
public final class HiltViewModel extends c0_2 {
    public final OuterComponent viewModelComponent;

    public HiltViewModel(OuterComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }

    // Releases the retained component once this view model is cleared.
    @Override
    public final void b() {
        ((ReleasableComponent) ((OuterComponent) (MenuItemDeletionAdapter) RxSingles.entryPoint(MenuItemDeletionAdapter.class, this.viewModelComponent)).lifecycleProvider.get()).release();
    }
}
