package app.di;

import inject.ActivityInjector;
import inject.FragmentInjector;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.SingleCheck;
import initializers.ProviderInit;
import javax.inject.Provider;

/**
 * Holds the app component and one provider built by SingleCheck.create over a fresh
 * ProviderInit.
 */
public final class OuterComponent implements ActivityInjector, FragmentInjector, GeneratedComponent {

    public final AppComponent appComponent;
    public final OuterComponent self;
    public final Provider providerFactory;

    public OuterComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.providerFactory = SingleCheck.provider(new ProviderInit(6));
    }
}
