/*
 * Points count as used only above 0.001, so a tiny value such as 0.0005 counts as unused.
 */
package com.telvavik.deliveryguru.entity

data class BonusPoints(
    val pointsUsed: Float = 0f,
    val pointsExpected: Float = 0f
) {

    fun usingPoints(): Boolean {
        return pointsUsed > 1 / 1000.0
    }
}
