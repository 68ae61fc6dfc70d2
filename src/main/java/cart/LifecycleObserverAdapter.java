/*
 * Lifecycle observer that links a cart presenter to its owner. Resume marks the presenter attached
 * and pushes the cart manager's current result to its view state, pause clears that flag, and the
 * other callbacks do nothing.
 */
package cart;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverAdapter implements androidx.lifecycle.DefaultLifecycleObserver {
    public final CartPresenter owner;

    public LifecycleObserverAdapter(CartPresenter cartPresenter) {
        this.owner = cartPresenter;
    }

    @Override // androidx.lifecycle.e_2
    public final void onResume(LifecycleOwner lifecycleOwner) {
        CartPresenter cartPresenter = this.owner;
        // Runs on every resume, so the view gets the current result again each time the owner
        // returns to the resumed state.
        cartPresenter.setAttached2(true);
        ((LifecycleAware) cartPresenter.getViewState()).attach(cartPresenter.getCartManager().getResult());
    }

    @Override // androidx.lifecycle.e_2
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // Clears the flag set in onResume; the other lifecycle callbacks leave it untouched.
        this.owner.setAttached2(false);
    }

    @Override // androidx.lifecycle.e_2
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
