/*
 * Holds a delivery address read from JSON and formats it as one readable line. The free-form
 * address text comes first. Optional parts follow, each labelled with a word from string
 * resources.
 */
package com.telvavik.deliveryguru.data.api.models

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.telvavik.deliveryguru.R

@Keep
class AddressJson(
    @Json(name = "address") val address: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "street") val street: String? = null,
    @Json(name = "building") val building: String? = null,
    @Json(name = "entrance") val entrance: String? = null,
    @Json(name = "floor") val floor: String? = null,
    @Json(name = "apartment") val apartment: String? = null,
    @Json(name = "intercom") val intercom: String? = null,
    @Json(name = "comment") val comment: String? = null,
    @Json(name = "coordinates") val coordinates: Coordinates? = null
) {

    /**
     * Appends parts in a fixed order: entrance, intercom, floor, apartment. City, street,
     * building, comment and coordinates are not used. For example, address "Main 5", entrance "2"
     * and apartment "14" give "Main 5, " + entrance label + " 2, " + apartment label + " 14".
     */
    fun getAddressString(context: Context): String {
        // A null address starts the text empty, so the result then begins with ", " if any later
        // part is present.
        val builder = StringBuilder(address ?: "")
        // TextUtils.isEmpty is true for both null and "", so either one skips this part and its
        // separator.
        if (!TextUtils.isEmpty(entrance)) {
            builder.append(", ")
                .append(context.getString(R.string.entrance))
                .append(" ")
                .append(entrance)
        }
        if (!TextUtils.isEmpty(intercom)) {
            builder.append(", ")
                .append(context.getString(R.string.intercom))
                .append(" ")
                .append(intercom)
        }
        if (!TextUtils.isEmpty(floor)) {
            builder.append(", ")
                .append(context.getString(R.string.floor))
                .append(" ")
                .append(floor)
        }
        if (!TextUtils.isEmpty(apartment)) {
            builder.append(", ")
                .append(context.getString(R.string.apartment_short))
                .append(" ")
                .append(apartment)
        }
        // If every field is empty, the result is "".
        return builder.toString()
    }
}
