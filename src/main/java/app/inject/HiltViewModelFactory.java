package app.inject;

import android.content.Context;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.e0_2;

import app.collections.readonly.EntryPointFinder;
import app.di.AppComponent;
import app.di.OuterComponent;
import extras.CreationData;
import factory.FactoryDefaults;
import types.TypeReference;

/**
 * Ignores the requested class and always returns a HiltViewModel.
 */
public final class HiltViewModelFactory implements e0_2 {
    public final Context context;

    public HiltViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public final c0_2 a(Class modelClass) {
        // Each call wraps the application's singleton component in a new OuterComponent.
        AppComponent singletonComponent = ((AppComponent) (MenuItemInsertionAdapter) EntryPointFinder.fromContext(this.context, MenuItemInsertionAdapter.class)).singletonComponent;
        return new HiltViewModel(new OuterComponent(singletonComponent));
    }

    @Override
    public final c0_2 b(Class modelClass, CreationData extras) {
        // The extras are ignored, so creation is the same as without them.
        return a(modelClass);
    }

    @Override
    public final c0_2 c(TypeReference modelClass, CreationData extras) {
        return FactoryDefaults.create(this, modelClass, extras);
    }
}
