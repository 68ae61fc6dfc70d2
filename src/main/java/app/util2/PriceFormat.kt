/*
 * Formats prices for display and for requests, and computes round-up amounts above a price.
 * createChangeForValues builds these amounts through roundToMultiples: once for the plain
 * precisions with no offset, and once for each special case with that case's offset. The display
 * formatters append the currency label that getCurrency picks from the saved currency setting.
 * checkFromToIndex stands apart and only checks that a sub-range fits.
 */
package app.util2

import android.content.Context
import checkout.ChangeForSuggestion
import com.telvavik.deliveryguru.utils.AppPreferences
import numbers.isPositive
import numbers.isZero
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Built copy of the price and number members of the R8-merged [PriceFormatter]: formatPrice,
 * formatPriceWithCurrency (formatNumber, formatAmount), getCurrency, distributePrice
 * (createChangeForValues), roundToMultiples and checkRangeIndexes (checkFromToIndex).
 */
object PriceFormat {

    /**
     * Collects round-up candidates for the plain precisions and for each special case, then
     * returns them de-duplicated, positive only and ascending. For example, price 230 with offset
     * 100 and precision 50 rounds 130 up to 150 and yields 250.
     */
    @JvmStatic
    fun createChangeForValues(price: BigDecimal, standardPrecision: List<Int>, oddTuples: List<ChangeForSuggestion>): ArrayList<BigDecimal> {
        val distributedAmounts = ArrayList<BigDecimal>()

        // Each plain precision gives the next multiple above price, or 0 when price is already a
        // multiple. Example: 230 with [100, 500] gives 300 and 500.
        distributedAmounts.addAll(roundToMultiples(price, standardPrecision, BigDecimal.ZERO))

        for (specialCase in oddTuples) {
            val offsetBigDecimal = specialCase.offset.toBigDecimal()
            // Skipping price <= offset keeps amountMinusOffset strictly positive for the
            // special-case rounding.
            if (price <= offsetBigDecimal) continue

            // Example: price 230 skips a case with offset 250. A case with offset 200 and
            // precision 50 leaves 30, which rounds to 50, so 250 is added.
            val amountMinusOffset = price.subtract(offsetBigDecimal)
            val precisionList = listOf(specialCase.precision)

            val results = roundToMultiples(amountMinusOffset, precisionList, offsetBigDecimal)
            distributedAmounts.addAll(results)
        }

        // With a zero offset, exact multiples come back as 0, so the positive filter drops them.
        // distinct() relies on BigDecimal.equals, which also compares scale.
        return distributedAmounts
            .distinct()
            .filter { it.isPositive() }
            .sorted()
            .let { ArrayList(it) }
    }

    /**
     * Rounds amount up to the next multiple and adds offset, but an exact multiple yields only
     * offset. For example, 130 with multiple 50 gives 150 + offset, while 100 with 50 gives 0 +
     * offset. A zero multiple makes divideAndRemainder throw ArithmeticException.
     */
    @JvmStatic
    fun roundToMultiples(amount: BigDecimal, multiples: List<Int>, offset: BigDecimal): ArrayList<BigDecimal> {
        // Gives one result per multiple, in the order of multiples; an empty list gives an empty
        // result.
        return multiples.map { multiple ->
            val multipleBigDecimal = BigDecimal.valueOf(multiple.toLong())
            // values[0] is the integer quotient and values[1] the remainder; 130 by 50 gives 2 and
            // 30.
            val values = amount.divideAndRemainder(multipleBigDecimal)
            val remainder = values[1]
            val roundedValue = if (remainder.isZero()) BigDecimal.ZERO else (values.first() + BigDecimal.ONE) * multipleBigDecimal
            roundedValue + offset
        }.let { ArrayList(it) }
    }

    @JvmStatic
    fun formatPrice(context: Context, price: BigDecimal): String {
        val formatter = DecimalFormat()
        val priceString = formatter.format(price.toDouble())
        // The formatted number and the currency label fill the two arguments of a string resource.
        return context.getString(2131886620, priceString, getCurrency(context))
    }

    /**
     * Gives the same output as formatPrice under another name.
     */
    @JvmStatic
    fun format(context: Context, price: BigDecimal): String = formatPrice(context, price)

    /**
     * The price as a request sends it: two decimals, e.g. "590.00".
     */
    @JvmStatic
    fun format(price: BigDecimal): String = price.setScale(2, java.math.RoundingMode.HALF_UP).toString()

    @JvmStatic
    fun formatNumber(context: Context, price: String): String {
        // Example: "590" with label L gives "590 L"; the string is not parsed or reformatted.
        return price + " " + getCurrency(context)
    }

    /**
     * Passes its arguments unchanged to formatNumber.
     */
    @JvmStatic
    fun formatAmount(context: Context, price: String): String = formatNumber(context, price)

    @JvmStatic
    fun getCurrency(context: Context): String {
        // The mapping follows enum ordinal, so reordering the currency enum changes which label is
        // shown.
        return when (AppPreferences.getCurrencyCode2().ordinal) {
            // Only ordinals 0 to 4 have a label; any other ordinal reaches the else branch and
            // throws NoWhenBranchMatchedException.
            0 -> context.getString(2131886256)
            1 -> context.getString(2131886257)
            2 -> context.getString(2131886254)
            3 -> context.getString(2131886253)
            4 -> context.getString(2131886255)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before ordering. For example, from=-1 with to=-3 fails as
        // IndexOutOfBoundsException, not IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            // Example: from 2, to 5, size 4 fails here because to is larger than size; to equal to
            // size is allowed.
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            // Reached only when both bounds are in range; from equal to to is an empty range and
            // passes.
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
