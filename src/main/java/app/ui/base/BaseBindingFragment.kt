/*
 * Base for fragments using view binding: onCreateView asks the subclass for a binding, keeps it
 * and returns its root, and onDestroyView drops it.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment as BaseFragment

/**
 * Holds the binding only between view creation and onDestroyView, so it is null outside the
 * view's lifetime.
 */
abstract class BaseBindingFragment<T : androidx.viewbinding.ViewBinding> : BaseFragment() {
    private var viewBinding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, such as from
     * a late callback.
     */
    val binding: T
        get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = createBinding(inflater, container)
        viewBinding = newBinding
        return newBinding.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * Override point for subclasses, called after super.onViewCreated while the binding is already
     * set.
     */
    open fun onViewCreated(view: View) {}

    override fun onDestroyView() {
        // Cleared before super, so nothing keeps the destroyed view alive through the binding.
        viewBinding = null
        super.onDestroyView()
    }
}
