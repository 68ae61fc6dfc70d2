/*
 * Wires RestaurantView's presenter into the view during construction, together with the activity's
 * blocking, dialogs and permission controllers. It uses the component that generatedComponent
 * returns.
 */
package presentation

import android.content.Context
import android.util.AttributeSet
import app.di.AppComponent2
import app.restaurant.BaseComponentView
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView

/**
 * Base of [RestaurantView] that fills its injected fields once, on construction, from the
 * component of the activity holding it.
 */
abstract class BaseRestaurantView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    defStyleRes: Int,
) : BaseComponentView(context, attrs, defStyle, defStyleRes) {

    /**
     * Runs before RestaurantView's own property initializers, which Kotlin runs after the base
     * class.
     */
    init {
        inject()
    }

    private fun inject() {
        if (injected) return
        injected = true
        val component = generatedComponent() as AppComponent2
        val activity = component.dependencies.activity as BaseActivity
        // Constructing any other subclass fails here with ClassCastException.
        val view = this as RestaurantView
        view.presenter = RestaurantViewPresenter(
            activity,
            component.dependencies.createSdkHelper(),
            component.appComponent.schedulers.get(),
        )
        // The view shares these controller instances with its activity rather than getting its
        // own.
        view.activityBlockingController = activity.activityBlockingController
        view.dialogsController = activity.dialogsController
        view.permissionRequestController = activity.permissionRequestController
    }
}
