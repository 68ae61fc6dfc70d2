package search

/**
 * Hands the search screen to the history tag rows: [target] is the fragment whose query field a
 * tapped tag fills.
 */
class SearchQueryListener(val kind: Int, val target: Any)
