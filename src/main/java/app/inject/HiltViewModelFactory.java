/*
 * Factory that ignores the requested model class and always returns a new HiltViewModel wrapping
 * an OuterComponent built over the application's AppComponent.
 */
package app.inject;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;

import dagger.hilt.android.EntryPointAccessors;
import app.di.AppComponent;
import app.di.OuterComponent;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class HiltViewModelFactory implements Factory {
    public final Context context;

    public HiltViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Reads the AppComponent entry point from the application behind context and takes its
        // self field as the singleton component.
        AppComponent singletonComponent = EntryPointAccessors.fromApplication(this.context, AppComponent.class).self;
        return new HiltViewModel(new OuterComponent(singletonComponent));
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // The creation extras are unused, so both overloads give the same kind of view model.
        return create(modelClass);
    }
}
