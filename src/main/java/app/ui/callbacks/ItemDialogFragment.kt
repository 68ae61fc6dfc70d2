/*
 * Shows a single image in a pager inside a bottom sheet and tints the status bar while the sheet
 * is visible. The binding is built by hand from the gallery layout, and onViewCreated feeds the
 * image_url argument to the pager. onCreateDialog attaches SheetShowListener to size the sheet
 * when it shows. onResume picks the bar color and icon style from the lightness of the primary
 * color, and onDestroyView resets the bar to black.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBottomSheetFragment as BaseBindingFragment
import app.ui.binding.GalleryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.HackyViewPager

class ItemDialogFragment : BaseBindingFragment<GalleryBinding>() {
    override fun onResume() {
        super.onResume()

        val color =
            ContextCompat.getColor(requireContext(), R.color.primary_color)
        val hsl = FloatArray(3)

        // colorToHSL stores lightness from 0 to 1 in hsl[2]. A primary color at 0.8 lightness
        // keeps primary_color and sets the light-bar flag, while one at 0.4 switches to
        // primary_color_2.
        ColorUtils.colorToHSL(color, hsl)

        // a light color gets dark status bar icons
        if (hsl[2] > .65f) {
            view?.let {
                it.systemUiVisibility = it.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            applyStatusBarColor(R.color.primary_color)
        } else applyStatusBarColor(R.color.primary_color_2)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GalleryBinding {
        val view = inflater.inflate(R.layout.gallery, parent, false)

        // missingId tracks the lookup in progress, so if the close button exists but the pager
        // does not, the exception names pager.
        var missingId = R.id.button_close
        val buttonClose = ViewBindings.findChildViewById<ImageView>(view, R.id.button_close)
        if (buttonClose != null) {
            missingId = R.id.pager
            val pager = ViewBindings.findChildViewById<HackyViewPager>(view, R.id.pager)
            if (pager != null) {
                return GalleryBinding(view as RelativeLayout, buttonClose, pager)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun applyStatusBarColor(@ColorRes color: Int) {
        val color_ = ContextCompat.getColor(requireContext(), color)
        activity?.window?.let { it.statusBarColor = color_ }

        // The close listener is set again on every call, so binding must exist whenever a status
        // bar color is applied.
        binding.imageView.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        applyStatusBarColor(android.R.color.black)
    }

    override fun onViewCreated(view: View) {
        // The image_url argument is required: without it the fragment throws
        // IllegalStateException, and with it the pager gets a one-item list.
        arguments?.getString("image_url")?.let {
            binding.pager.adapter = MenuItemUpdateAdapter(
                    listOf(it))
        }
                ?: throw IllegalStateException()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog.
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(dialog, this))
        return dialog
    }
}
