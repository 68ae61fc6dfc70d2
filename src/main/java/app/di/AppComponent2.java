package app.di;

import order.OrderButtonComponent;
import menus.Menu3Component;
import restaurant.RestaurantComponent;
import cartview.CartComponent;
import dagger.hilt.internal.GeneratedComponent;
import recommendations.RecommendedViewInjector;

/**
 * Implements the views' component interfaces over a shared app component and the activity component
 * passed in as dependencies.
 */
public final class AppComponent2 implements OrderButtonComponent, Menu3Component, RestaurantComponent, CartComponent, RecommendedViewInjector,
        GeneratedComponent {

    public final AppComponent appComponent;
    public final ActivityComponent dependencies;

    public AppComponent2(AppComponent appComponent, ActivityComponent dependencies) {
        this.appComponent = appComponent;
        this.dependencies = dependencies;
    }
}
