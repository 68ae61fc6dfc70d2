/*
 * Sets the delivery cost view's background and text colour from the theme.
 */
package app.style

import android.graphics.Color
import app.databinding.DeliveryCostBinding
import com.telvavik.deliveryguru.utils.AppTheme

/**
 * Colours the delivery cost hint to stand out from the menu: dark on a light theme, light on a
 * dark one.
 */
fun applyStyle(binding: DeliveryCostBinding, theme: AppTheme) {
    // Only LIGHT gets the dark pair; every other theme gets the light background and black text.
    val dark = theme == AppTheme.LIGHT
    binding.root.setBackgroundColor(if (dark) Color.parseColor("#E6212121") else Color.parseColor("#E6F5F5F5"))
    binding.deliveryCostText.setTextColor(if (dark) Color.WHITE else Color.BLACK)
}
