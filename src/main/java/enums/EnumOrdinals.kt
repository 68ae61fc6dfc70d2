package enums

/**
 * Enums unboxed to ints hold their ordinal plus one, so 0 can stand for null.
 */
object EnumOrdinals {

    /**
     * The ordinal of an unboxed enum value, e.g. 1 gives 0.
     */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
