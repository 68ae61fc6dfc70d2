/*
 * Joda-Time wrappers: the field helpers give a value's short or full name in a locale, e.g. a
 * month field gives "Mar" or "March".
 */
package com.telvavik.deliveryguru.ui.checkout

import org.joda.time.DateTime
import org.joda.time.DateTimeField
import java.util.Locale

fun DateTimeField.shortText(millis: Long, locale: Locale): String = getAsShortText(millis, locale)

fun DateTimeField.text(millis: Long, locale: Locale): String = getAsText(millis, locale)

/**
 * The time in the given pattern, e.g. "HH:mm" gives "18:30".
 */
fun DateTime.format(pattern: String): String = toString(pattern)
