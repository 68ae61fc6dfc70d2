/*
 * Holds a promo action's expiry time and percent, both starting at zero.
 */
package com.telvavik.deliveryguru.entity

class PromoActionSettings {
    var expiredAt: Long = 0
    var percent: Int = 0
}
