/*
 * Describes an order as Moshi decodes it from JSON, using the field names given in the aliased
 * @Json annotations. Defaults make missing fields come out as zero, null or empty values.
 * Timestamps arrive in seconds, and the accessor methods convert them to milliseconds, keeping
 * null for the optional ones. Each nested Item works out a one-unit price from its menu item and
 * modifiers. It also builds a readable modifier list, formatting each add-on price through
 * PriceFormatter with CurrencySettings.get().
 */
package com.telvavik.deliveryguru.data.api.models

import android.text.TextUtils
import com.telvavik.deliveryguru.cartmanager.Discount
import com.squareup.moshi.Json as o_2
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import app.util2.PriceFormat as PriceFormatter
import dynamite.AppContainer as CurrencySettings

/**
 * Every property is a read-only val, and money fields default to BigDecimal.ZERO. Note that
 * changeFor is filled from the JSON field "charge".
 */
class Order(
    @param:o_2(name = "id")
    val id: Long = 0,

    @param:o_2(name = "number")
    val number: String? = null,

    @param:o_2(name = "created_at")
    val createdAtSeconds: Long = 0,

    @param:o_2(name = "updated_at")
    val updatedAtSeconds: Long = 0,

    @param:o_2(name = "expected_at")
    val expectedAtSeconds: Long? = null,

    @param:o_2(name = "regulated_at")
    val regulatedAtSeconds: Long? = null,

    @param:o_2(name = "desired_at")
    val desiredAtSeconds: Long? = null,

    @param:o_2(name = "status")
    val status: String? = null,

    @param:o_2(name = "status_label")
    val statusLabel: String? = null,

    @param:o_2(name = "total_items")
    val itemsPrice: BigDecimal = BigDecimal.ZERO,

    @param:o_2(name = "total_sum")
    val totalPrice: BigDecimal = BigDecimal.ZERO,

    @param:o_2(name = "total_discount")
    val totalDiscount: BigDecimal = BigDecimal.ZERO,

    @param:o_2(name = "delivery_price")
    val deliveryPrice: BigDecimal = BigDecimal.ZERO,

    @param:o_2(name = "promo_actions")
    val discounts: List<Discount> = emptyList(),

    @param:o_2(name = "number_of_persons")
    val peopleCount: Int = 0,

    @param:o_2(name = "user_name")
    val userName: String? = null,

    @param:o_2(name = "comment")
    val comment: String? = null,

    @param:o_2(name = "charge")
    val changeFor: Int? = null,

    @param:o_2(name = "shipping_method")
    val shippingMethod: ShippingMethod? = null,

    @param:o_2(name = "payment_method")
    val paymentMethod: PaymentMethod? = null,

    @param:o_2(name = "order_items")
    val items: List<Item> = emptyList(),

    @param:o_2(name = "gifts")
    val gifts: List<Item> = emptyList(),

    @param:o_2(name = "bonus_points")
    val bonusPoints: BonusPoints = BonusPoints(),

    @param:o_2(name = "certificate_info")
    val certificate: Certificate = Certificate(),
) {

    // Seconds times 1000, so 1,700 seconds becomes 1,700,000 ms, and the default 0 stays 0.
    fun createdAt(): Long = TimeUnit.SECONDS.toMillis(createdAtSeconds)

    // Stays null when desired_at was absent, so callers can tell a missing time from epoch zero.
    fun desiredAt(): Long? = desiredAtSeconds?.let { t ->
        TimeUnit.SECONDS.toMillis(t)
    }

    fun updatedAt(): Long = TimeUnit.SECONDS.toMillis(updatedAtSeconds)

    fun expectedAt(): Long? = expectedAtSeconds?.let { t ->
        TimeUnit.SECONDS.toMillis(t)
    }

    fun regulatedAt(): Long? = regulatedAtSeconds?.let { t ->
        TimeUnit.SECONDS.toMillis(t)
    }

    // This is an exact, case-sensitive string match, so a null status makes both this and
    // isCancelled return false.
    fun isDelivered() = status == "delivered"

    fun isCancelled() = status == "cancelled"

    fun isCancelable() = true

    val firstDiscountName: String? get() {
        // Only the first discount's name is used, and the result is null for an empty list.
        return if (discounts.isNotEmpty()) discounts.first().name else null
    }

    fun totalItemCount(): Int {
        // Gifts count alongside ordered items. For example, items with counts 2 and 1 plus a gift
        // with count 1 give 4. Modifier counts are not added.
        return items.sumOf { it.count } + gifts.sumOf { it.count }
    }

    class Item(
        @param:o_2(name = "id")
        val id: Long = 0,

        @param:o_2(name = "count")
        val count: Int = 0,

        @param:o_2(name = "menu_item")
        val menuItem: MenuItemJson = MenuItemJson(),

        @param:o_2(name = "order_item_modifiers")
        val modifiers: List<ItemModifier> = emptyList(),
    ) {

        fun hasModifiers() = modifiers.isNotEmpty()

        // A master modifier replaces the base price; the other modifiers are added per count.
        fun getOneItemPrice(): BigDecimal {
            // The menu item's own price is kept as the base when no modifier is marked master.
            var result = menuItem.price
            // Only the first master modifier is used, because the break stops any later master
            // from replacing its price.
            for (itemModifier in modifiers) {
                if (itemModifier.modifier.master) {
                    result = itemModifier.modifier.price
                    break
                }
            }
            // Adds each non-master modifier's price times that modifier's own count. For example,
            // a base of 100, a master priced 150 and an add-on priced 20 with count 2 give 150 +
            // 40 = 190.
            for (itemModifier in modifiers) {
                if (!itemModifier.modifier.master) {
                    result = result.add(
                        itemModifier.modifier.price.multiply(
                            BigDecimal.valueOf(
                                itemModifier.count.toLong()
                            )
                        )
                    )
                }
            }
            // The result covers one unit, because Item.count is not applied here.
            return result
        }

        fun getModifiersDescription(): String? {
            // Returns null, not an empty string, when there are no modifiers.
            if (!hasModifiers()) return null

            val array: MutableList<String?> = ArrayList(modifiers.size)
            for (itemModifier in modifiers) {
                var name = itemModifier.modifier.name
                // Only non-master modifiers with a positive price get a price suffix, so masters
                // and free add-ons show their name alone.
                if (!itemModifier.modifier.master && itemModifier.modifier.price.compareTo(
                        BigDecimal.ZERO
                    ) > 0
                ) {
                    // The amount shown is the modifier's price times its count, matching what
                    // getOneItemPrice adds.
                    val priceStr =
                        PriceFormatter.format(
                            CurrencySettings.get(),
                            itemModifier.modifier.price.multiply(
                                BigDecimal.valueOf(
                                    itemModifier.count.toLong()
                                )
                            )
                        )
                    name = "$name (+ $priceStr)"
                }
                array.add(name)
            }

            // Names are joined with ", " and followed by a period, so modifiers A and B give "A,
            // B.".
            return android.text.TextUtils.join(", ", array) + "."
        }
    }

    // Count multiplies the price of a non-master modifier in both the price and the description.
    class ItemModifier(
        @param:o_2(name = "modifier")
        val modifier: Modifier = Modifier(),

        @param:o_2(name = "count")
        val count: Int = 0,
    )

    // The defaults are used when certificate_info is absent from the JSON.
    class Certificate(
        @param:o_2(name = "discount")
        val discount: BigDecimal = BigDecimal.ZERO,

        @param:o_2(name = "code")
        val code: String = "",
    )
}
