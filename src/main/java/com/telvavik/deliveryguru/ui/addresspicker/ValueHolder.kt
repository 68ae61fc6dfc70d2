/*
 * kind and isSet are fixed when the holder is built; only value changes afterwards, and it may
 * hold any type.
 */
package com.telvavik.deliveryguru.ui.addresspicker

/**
 * A value the address picker keeps between callbacks (kind 29 holds the address shown under the
 * pin); it is empty until the first address arrives.
 */
class ValueHolder(val kind: Int, val isSet: Boolean) {
    var value: Any? = null
}
