package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.menu.BaseFragment

/**
 * Holds the binding only between view creation and e2, so it is null outside the view's lifetime.
 */
abstract class BaseBindingFragment<T : O0.a_2> : BaseFragment() {
    @JvmField
    var binding: T? = null

    override fun c2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = createBinding(inflater, container)
        binding = newBinding
        return newBinding.c()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /**
     * Clears the binding before super so the view can be released.
     */
    override fun e2() {
        binding = null
        super.e2()
    }
}
