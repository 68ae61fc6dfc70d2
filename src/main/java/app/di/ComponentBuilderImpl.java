package app.di;

import screens.ComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public final class ComponentBuilderImpl implements ComponentBuilder, GeneratedComponent {

    public final ServiceFactory viewModelProvider;
    public final ServiceFactory workerProvider;

    /**
     * Both factories get the app component and last argument 1, differing only by the middle
     * argument.
     */
    public ComponentBuilderImpl(AppComponent appComponent, OuterComponent outerComponent) {
        this.viewModelProvider = new ServiceFactory(appComponent, 0, 1);
        this.workerProvider = new ServiceFactory(appComponent, 1, 1);
    }
}
