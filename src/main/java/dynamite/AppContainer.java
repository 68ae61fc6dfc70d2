/*
 * Every App accessor funnels into get(), so all of them fail in the same cases as App.getInstance;
 * the price checks all reduce to isPositive.
 */
package dynamite;

import com.telvavik.deliveryguru.App;

import java.math.BigDecimal;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope;

/**
 * Static helpers merged into one class: access to the running application, price checks and a
 * scope lookup with the default filters.
 */
public final class AppContainer {

    /**
     * The application set in App.onCreate of the main process; read earlier, or in another
     * process, it throws.
     */
    public static App get() {
        return App.getInstance();
    }

    /**
     * Returns its argument unchanged, so it only checks it: a null app throws NullPointerException
     * with the message "instance".
     */
    public static App get(App app) {
        if (app == null) {
            throw new NullPointerException("instance");
        }
        return app;
    }

    /**
     * This and the accessors below it differ only in name; each delegates to get().
     */
    public static App getApp() {
        return get();
    }

    public static App getInstance() {
        return get();
    }

    public static App instance() {
        return get();
    }

    public static App getContext() {
        return get();
    }

    public static App appContext() {
        return get();
    }

    public static App component() {
        return get();
    }

    /**
     * True only for an amount above zero; zero and negative amounts are false.
     */
    public static boolean isPositive(BigDecimal value) {
        // compareTo ignores scale, so 0.00 is not positive while 0.01 is; a null value throws
        // NullPointerException.
        return value.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * A price counts as present only when it is above zero, so a zero price is treated as absent.
     */
    public static boolean hasPrice(BigDecimal price) {
        return isPositive(price);
    }

    public static boolean isPromoPrice(BigDecimal price) {
        return isPositive(price);
    }

    /**
     * Bit 1 of mask takes every kind instead of kindFilter; names are never filtered.
     */
    public static Collection getDescriptors(ResolutionScope scope, DescriptorKindFilter kindFilter, int mask) {
        // A mask of 1 or 3 has bit 1 set and takes ALL; a mask of 0 or 2 keeps the given
        // kindFilter.
        if ((mask & 1) != 0) {
            kindFilter = DescriptorKindFilter.ALL;
        }
        return scope.getContributedDescriptors(kindFilter, MemberScope.Companion.getALL_NAME_FILTER());
    }
}
