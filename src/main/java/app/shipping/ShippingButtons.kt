/*
 * Helpers for the shipping type buttons, with a static wrapper so Java can apply the selection.
 */
package app.shipping

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.entity.ShippingType
import dimens.DimensionUtils.dpF

/**
 * Gives a shipping type button the shadow of the region selector's buttons; a fully transparent
 * shadow colour means no elevation.
 */
fun AppCompatTextView.styleShippingButton() {
    // For example, a shadow colour with alpha 0x80 gives 6dp, and alpha 0 gives 0.
    elevation = if (Color.alpha(ContextCompat.getColor(context, 2131034338)) > 0) 6.dpF else 0F
}

/**
 * Marks this delivery button or [pickupButton] as selected, whichever [shippingType] names.
 */
fun TextView.setupShippingTypeSelection(pickupButton: TextView, shippingType: ShippingType) {
    // A type that is neither DELIVERY nor PICKUP leaves both buttons unselected.
    isSelected = shippingType == ShippingType.DELIVERY
    pickupButton.isSelected = shippingType == ShippingType.PICKUP
}

object ShippingButtons {
    @JvmStatic
    fun applySelection(deliveryButton: TextView, pickupButton: TextView, shippingType: ShippingType) {
        deliveryButton.setupShippingTypeSelection(pickupButton, shippingType)
    }
}
