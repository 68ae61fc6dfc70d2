package cart;

import androidx.lifecycle.z_2;

/**
 * Tracks whether the cart presenter's owner is active and sends the current cart result to the
 * view on one callback.
 */
public final class LifecycleObserverAdapter implements androidx.lifecycle.e_2 {
    public final CartPresenter owner;

    public LifecycleObserverAdapter(CartPresenter cartPresenter) {
        this.owner = cartPresenter;
    }

    @Override // androidx.lifecycle.e_2
    public final void a(z_2 lifecycleOwner) {
        CartPresenter cartPresenter = this.owner;
        // Set before pushing the result, so the presenter already counts as attached during the
        // view's attach call.
        cartPresenter.attached2 = true;
        ((LifecycleAware) cartPresenter.viewState).attach(cartPresenter.cartManager.getResult());
    }

    @Override // androidx.lifecycle.e_2
    public final void b(z_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void e(z_2 lifecycleOwner) {
        // Clears the flag set in a; the other lifecycle callbacks leave it untouched.
        this.owner.attached2 = false;
    }

    @Override // androidx.lifecycle.e_2
    public final void onDestroy(z_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onStart(z_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onStop(z_2 lifecycleOwner) {
    }
}
