package com.telvavik.deliveryguru.utils

/**
 * Value with no content, emitted to subjects that only announce that something changed.
 */
object Signal
