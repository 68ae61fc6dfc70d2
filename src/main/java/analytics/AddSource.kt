/*
 * Three fixed origins of a cart addition; the enum holds no other data.
 */
package analytics

/**
 * Where a dish was put into the cart from, passed to the modifiers screen as PARAM_SOURCE: the
 * menu, or the recommendations of the cart or of the search.
 */
enum class AddSource {
    GENERAL,
    CART_RECOMMENDATIONS,
    SEARCH_RECOMMENDATIONS
}
