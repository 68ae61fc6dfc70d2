/*
 * Subclasses supply createBinding and setupViews, and the base runs them in fragment lifecycle
 * order: createBinding in onCreateView, whose root becomes the dialog's view, then setupViews
 * after super.onViewCreated.
 */
package app.checkout.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Holds the binding only between view creation and onDestroyView, so it is null outside the
 * view's lifetime; the views are set up once the binding is in place.
 */
abstract class BaseBindingDialog<T : ViewBinding> : DialogFragment() {
    /**
     * Public and exposed as a plain Java field, so Java subclasses read it directly; reading it
     * after onDestroyView gives null.
     */
    @JvmField
    var binding: T? = null

    /**
     * The returned binding is stored as T without a runtime check, so createBinding must return
     * the subclass's own binding type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = createBinding(inflater, container) as T
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set when setupViews reads it.
        setupViews(view)
    }

    /**
     * The dialogs' view models come from the app's view-model component, as the Hilt fragments'
     * do.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = com.bumptech.glide.c_2.v(this, super.defaultViewModelProviderFactory)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    abstract fun setupViews(view: View)

    /**
     * Clears the binding before super so the view can be released.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
