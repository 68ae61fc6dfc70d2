/*
 * Lets a cache ask whether an entry written at a given time is still usable. The default
 * implementation accepts every timestamp.
 */
package com.telvavik.deliveryguru.utils

import java.time.LocalDateTime

/**
 * Decides whether data cached at the given time may still be used.
 */
fun interface CacheValidator {
    fun isValid(timestamp: LocalDateTime): Boolean
}

/**
 * Cached data never expires; it is replaced only when it is written again.
 */
object DefaultCacheValidator : CacheValidator {
    override fun isValid(timestamp: LocalDateTime): Boolean = true
}
