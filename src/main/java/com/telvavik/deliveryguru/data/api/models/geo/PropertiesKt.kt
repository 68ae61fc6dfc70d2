/*
 * Builds one address string from Properties, using the street or name and the house number.
 */
@file:JvmName("PropertiesKt")

package com.telvavik.deliveryguru.data.api.models.geo

fun Properties.toTextAddress(): String {
    // Falls back to name when street is null, and to an empty string when both are null.
    val street = street ?: name ?: ""
    val housenumber = housenumber ?: ""
    // Both spaces stay when parts are empty, so a Properties with only name X yields "X  ".
    return "$street $housenumber "
}
