/*
 * Builds cart text: discounts without gifts become newline-separated names and amounts whose lines
 * match by order, and an item's selected modifiers become one summary line.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.text.TextUtils
import com.telvavik.deliveryguru.cartmanager.Discount
import dynamite.AppContainer
import app.data.local.MenuItem2
import app.data.local.ModifierRecord
import java.math.BigDecimal

object CartTextUtils {

    /**
     * Discounts carrying gifts are left out, as in the other two discount methods.
     */
    fun joinDiscountNames(discounts: List<Discount>): String = discounts
        .filter { it.gifts.isEmpty() }
        .joinToString(separator = "\n", transform = DiscountNameMapper)

    /**
     * The amounts of the discounts that joinDiscountNames lists, one per line in the same order,
     * each with a minus sign.
     */
    fun discountsPrice(context: Context, discounts: List<Discount>): String = discounts
        .filter { it.gifts.isEmpty() }
        .joinToString(separator = "\n") { "-${app.util2.PriceFormat.formatPrice(context, it.discount)}" }

    fun joinDiscountNamesLocalized(context: Context, discounts: List<Discount>): String = discounts
        .filter { it.gifts.isEmpty() }
        .joinToString(separator = "\n", transform = {
            with(context) {
                // localizedName is resolved with context in scope as receiver.
                it.localizedName
            }
        })

    /**
     * Returns null for no selection; ids not found on the item are dropped, and the text ends with
     * a period.
     */
    fun formatModifierNames(menuItem: MenuItem2, selectedModifiers: List<ModifierRecord>): String? =
        if (selectedModifiers.isEmpty()) null else TextUtils.join(
            ", ",
            selectedModifiers.mapNotNull { modif ->
                menuItem.findModifier(modif.id)?.let { item ->
                    val name = item.name
                    // Master or free modifiers show the name only; others add price times
                    // quantity, so 0.50 with quantity 2 shows a formatted 1.00.
                    if (item.master || item.price <= BigDecimal.ZERO)
                        name
                    else
                        "$name (+ ${app.util2.PriceFormat.formatPrice(AppContainer.getContext(), item.price * BigDecimal.valueOf(modif.quantity.toLong()))})"
                }
            }) + "."
}
