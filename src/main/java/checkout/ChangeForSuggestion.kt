package checkout

/**
 * A change-for rule for a note above the plain precisions: totals above offset get the rest
 * rounded up to precision, plus offset (ChangeForSuggestion(200, 500) turns 730 into 900).
 */
class ChangeForSuggestion(val precision: Int, val offset: Int)
