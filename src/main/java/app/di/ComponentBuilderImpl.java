/*
 * Creates two ServiceFactory providers from the app component, with indices 0 and 1 and a third
 * argument of 1. It exposes them in a map keyed by view-model class name.
 */
package app.di;

import screens.ComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import com.telvavik.deliveryguru.ui.auth.TelegramAuthViewModel;
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.EmailDialogViewModel;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;

public final class ComponentBuilderImpl implements ComponentBuilder, GeneratedComponent {

    public final ServiceFactory viewModelProvider;
    public final ServiceFactory workerProvider;

    public ComponentBuilderImpl(AppComponent appComponent, OuterComponent outerComponent) {
        this.viewModelProvider = new ServiceFactory(appComponent, 0, 1);
        this.workerProvider = new ServiceFactory(appComponent, 1, 1);
    }

    /**
     * The view models this component creates, by class name.
     */
    public Map<String, Provider> getHiltViewModelMap() {
        // Builds a new HashMap on every call, but the same two provider objects are put into it
        // each time.
        Map<String, Provider> map = new HashMap<>();
        map.put(EmailDialogViewModel.class.getName(), viewModelProvider);
        map.put(TelegramAuthViewModel.class.getName(), workerProvider);
        return map;
    }
}
