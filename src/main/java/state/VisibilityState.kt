/*
 * The LiveData starts with no value, so observers get nothing until visible is first set.
 */
package state

import androidx.lifecycle.MutableLiveData

/**
 * Whether a view is shown, observed by the screen that owns the view.
 */
class VisibilityState {
    val visible = MutableLiveData<Boolean>()
}
