/*
 * Holds a delivery address together with its delivery pricing, geozone, restaurant and timing
 * values, and lets it pass between Android components as a Parcelable. address() builds the base
 * line from city, street and building, and getAddressString extends it with localized labels for
 * the optional details. writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order. Nullable Long and Coordinates values are preceded by a 0/1 presence flag, so the reader
 * knows whether a value follows.
 */
package com.telvavik.deliveryguru.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Coordinates
import java.math.BigDecimal

class Address(
    val city: String = "",
    val street: String = "",
    val building: String = "",
    var coordinates: Coordinates? = null,
    var entrance: String = "",
    var floor: String = "",
    var apartment: String = "",
    var intercom: String = "",
    var comment: String? = null,
    var geozoneId: Long? = null,
    var restaurantId: Long? = null,
    var minDeliveryPrice: BigDecimal? = null,
    var deliveryPrice: BigDecimal? = null,
    var minOrderPriceForPaidDelivery: BigDecimal? = null,
    var timestamp: Long = 0,
    var deliveryTime: Long = 0
) : Parcelable {

    /**
     * Joins with single spaces and trims only the ends, so an empty middle part leaves a double
     * space inside: city "A", street "" and building "5" give "A  5".
     */
    fun address(): String {
        return "$city $street $building".trim()
    }

    /**
     * Appends each non-empty detail as ", label value" in the fixed order entrance, intercom,
     * floor, apartment. For example, entrance "2" and floor "5" give "<address>, <entrance label>
     * 2, <floor label> 5".
     */
    fun getAddressString(context: Context): String {
        return StringBuilder().apply {
            append(address())
            if (!TextUtils.isEmpty(entrance)) {
                append(", ").append(context.getString(R.string.settings_entrance_small)).append(" ")
                    .append(entrance)
            }
            if (!TextUtils.isEmpty(intercom)) {
                append(", ").append(context.getString(R.string.settings_code)).append(" ")
                    .append(intercom)
            }
            if (!TextUtils.isEmpty(floor)) {
                append(", ").append(context.getString(R.string.settings_floor)).append(" ")
                    .append(floor)
            }
            if (!TextUtils.isEmpty(apartment)) {
                append(", ").append(context.getString(R.string.settings_appartment_room)).append(" ")
                    .append(apartment)
            }
        }.toString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(this@Address.city)
            writeString(street)
            writeString(building)
            // Writes the flag first, so the reader can tell whether Coordinates data follows, and
            // calls the nested writeToParcel only when the flag is 1.
            if (coordinates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                coordinates!!.writeToParcel(this, flags)
            }
            writeString(entrance)
            writeString(floor)
            writeString(apartment)
            writeString(intercom)
            writeString(comment)
            if (geozoneId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(geozoneId!!)
            }
            if (restaurantId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(restaurantId!!)
            }
            // writeSerializable accepts null by itself, so these BigDecimal fields need no
            // separate presence flag.
            writeSerializable(minDeliveryPrice)
            writeSerializable(deliveryPrice)
            writeSerializable(minOrderPriceForPaidDelivery)
            writeLong(timestamp)
            writeLong(deliveryTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Reads values in exactly the order writeToParcel wrote them. Reordering either side
         * shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Coordinates.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
