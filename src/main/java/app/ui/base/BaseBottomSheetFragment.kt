/*
 * Bottom sheet base: onCreateView stores the binding from createBinding and returns its root, and
 * onViewCreated passes the view on to a one-argument hook that subclasses override.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose views come from a binding made in onCreateView; the views are set up once the
 * binding is in place.
 */
abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * It is lateinit, so reading it before onCreateView has run throws.
     */
    lateinit var binding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * Called once per onCreateView; parent may be null.
     */
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    open fun onViewCreated(view: View) {}
}
