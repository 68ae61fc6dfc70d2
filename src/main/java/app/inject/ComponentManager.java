/*
 * Lazily builds one ActivityComponent per activity and caches it in a volatile field using
 * double-checked locking on a private lock object. The parent components come from a ViewInjector
 * that the constructor builds over the activity, so they are read through the HiltViewModel that
 * ViewInjector finds. Creation only succeeds when the activity's application implements
 * GeneratedComponentManager. If creation throws, the field stays null and the next call tries
 * again.
 */
package app.inject;

import android.app.Activity;
import android.app.Application;

import app.di.ActivityComponent;
import app.di.OuterComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.EntryPoints;
import androidx.activity.ComponentActivity;

/**
 * Lazily builds and keeps the activity component. The activity must also be an ComponentActivity, or the
 * constructor throws ClassCastException.
 */
public final class ComponentManager implements GeneratedComponentManager {
    public final Activity activity;
    /**
     * A kind 0 ViewInjector; its component is the OuterComponent held by the HiltViewModel, and
     * EntryPoints.get reads that component below.
     */
    public final ViewInjector componentManager;
    public volatile ActivityComponent component;
    public final Object lock = new Object();

    public ComponentManager(Activity activity) {
        this.activity = activity;
        this.componentManager = new ViewInjector((ComponentActivity) activity);
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked volatile read skips the lock once the component exists. The second check
        // inside the lock stops two threads that both saw null from building two components.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createActivityComponent();
                }
            }
        }
        return this.component;
    }

    /**
     * Same result as generatedComponent, including the lazy creation on first call.
     */
    public final Object get() {
        return generatedComponent();
    }

    public final ActivityComponent createActivityComponent() {
        // Only an application implementing GeneratedComponentManager can supply the parent components.
        // The two errors separate a plain Application class from any other class.
        if (this.activity.getApplication() instanceof GeneratedComponentManager) {
            // The application component and the outer component are both taken from the
            // view-model-held OuterComponent, and the activity itself is passed into the new
            // component.
            OuterComponent outerComponent = EntryPoints.get(this.componentManager, OuterComponent.class);
            return new ActivityComponent(outerComponent.appComponent, outerComponent.self, this.activity);
        }
        Class<?> appClass = this.activity.getApplication().getClass();
        // This is an exact class match, so a subclass of Application that lacks
        // GeneratedComponentManager gets the second message instead.
        if (Application.class.equals(appClass)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?");
        }
        throw new IllegalStateException("Hilt Activity must be attached to an @AndroidEntryPoint Application. Found: " + appClass);
    }
}
