package app.di;

import inject.ActivityInjector;
import inject.FragmentInjector;
import components.ComponentRef;
import providers.MenuRepository;
import initializers.ProviderInit;
import factory.Provider;

/**
 * Holds the app component and one provider built by MenuRepository.create over a fresh
 * ProviderInit.
 */
public final class OuterComponent implements ActivityInjector, FragmentInjector, ComponentRef {

    public final AppComponent appComponent;
    public final OuterComponent self;
    public final Provider providerFactory;

    public OuterComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.providerFactory = MenuRepository.create(new ProviderInit(6));
    }
}
