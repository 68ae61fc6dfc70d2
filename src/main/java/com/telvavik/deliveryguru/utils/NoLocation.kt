package com.telvavik.deliveryguru.utils

/**
 * Stands for a location that is not known (yet), where a stream needs a value to go on with.
 */
object NoLocation
