/*
 * Moxy view state that fans each call out to the attached views. Every method builds a command,
 * hands it to the inherited eventBus.beforeApply, calls the same method on each view in listeners,
 * and calls afterApply only if at least one view was attached.
 */
package app.cart.menu;

import app.dispatch.EventAction;
import moxy.viewstate.MvpViewState;

import java.util.Set;

public final class LifecycleListenerDispatcher extends MvpViewState implements CartView2 {
    @Override
    public final void onLoading() {
        EventAction action = new EventAction(26);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (CartView2 view : (Set<CartView2>) set) {
                view.onLoading();
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onDurationChanged(long totalDuration) {
        // Type 1 makes TimestampAction.invoke send the value back to onDurationChanged when the
        // command is applied later.
        TimestampAction action = new TimestampAction(
                totalDuration,
                1
        );
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (CartView2 view : (Set<CartView2>) set) {
                view.onDurationChanged(totalDuration);
            }
            eventBus.afterApply(action);
        }
    }

    @Override
    public final void onRetry() {
        EventAction action = new EventAction(25);
        eventBus.beforeApply(action);
        Set set = listeners;
        if (set != null && !set.isEmpty()) {
            for (CartView2 view : (Set<CartView2>) set) {
                view.onRetry();
            }
            eventBus.afterApply(action);
        }
    }
}
