package app.bonus

/**
 * The bonus points block of the checkout: whether the region takes points, the share of the order
 * they may pay, the points spent on this cart and expected from it, the points the client holds,
 * and whether the client chose to spend them.
 */
data class BonusPointsState(
    val isAvailable: Boolean,
    val percentageOfOrder: Int,
    val bonusAmount: Float,
    val expectedBonus: Float,
    val availableBonus: Float,
    val isUsed: Boolean,
)
