/*
 * A FrameLayout that creates its ViewInjector on the first generatedComponent call and returns
 * that same manager's component on every later call.
 */
package app.restaurant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.inject.ViewInjector;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseComponentView extends FrameLayout implements GeneratedComponentManager {
    public ViewInjector componentManager;
    public boolean injected = false;

    /**
     * Passes all four arguments to FrameLayout's four-argument constructor. componentManager stays
     * null until generatedComponent is first called.
     */
    public BaseComponentView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewInjector(this);
        }
        return this.componentManager.generatedComponent();
    }
}
