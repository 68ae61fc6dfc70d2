/*
 * Creates the component manager when the object is constructed. On the first onCreate it casts the
 * generated component to AppComponent and stores the AppLifecycle from preferencesProvider into
 * App, then runs the platform onCreate. The flag keeps later calls from repeating the injection,
 * and the cast to App requires the running subclass to be App.
 */
package app.di;

import android.app.Application;

import com.telvavik.deliveryguru.App;

import app.inject.ViewInjector;
import app.shared.ErrorMapper;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager {

    public boolean injected = false;

    public final ViewInjector componentManager = new ViewInjector(new ErrorMapper(2, this));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ApplicationComponent component = (ApplicationComponent)this.componentManager.generatedComponent();
            App app = (App)this;
            app.appLifecycle = (AppLifecycle)((AppComponent) component).preferencesProvider.get();
        }
        super.onCreate();
    }
}
