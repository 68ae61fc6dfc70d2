/*
 * Gives view models one CompositeDisposable, which is disposed when the model is cleared.
 */
package base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Keeps the subscriptions its screen starts, so they end when the view model is cleared rather
 * than with each recreated activity.
 */
abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // After this, anything added to the composite is disposed at once.
        disposables.dispose()
    }
}
