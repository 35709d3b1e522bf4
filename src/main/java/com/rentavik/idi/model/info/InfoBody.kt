/*
 * Describes one info section, decoded from JSON by a Moshi-generated adapter and made Parcelable;
 * the Parcel constructor reads back exactly what writeToParcel writes, in the same order.
 */
package com.rentavik.idi.model.info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoBody(
    val _id: Int,
    val title: String,
    val body_html: String,
    val type: String,
    var isExpanded: Boolean = false,
) : Parcelable {
    /**
     * The non-null assertions throw if a string field comes back null; the last int becomes
     * isExpanded, where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(title)
        parcel.writeString(body_html)
        parcel.writeString(type)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoBody> {
        override fun createFromParcel(parcel: Parcel): InfoBody {
            return InfoBody(parcel)
        }

        override fun newArray(size: Int): Array<InfoBody?> {
            return arrayOfNulls(size)
        }
    }
}
