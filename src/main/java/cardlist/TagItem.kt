package cardlist

/**
 * A row of the saved cards screen: a bank card ([isCard], removed by [id]) or an SBP binding
 * (unbound by [bindingId]).
 */
data class TagItem(val id: String?, val bindingId: String, val label: String, val isCard: Boolean)
