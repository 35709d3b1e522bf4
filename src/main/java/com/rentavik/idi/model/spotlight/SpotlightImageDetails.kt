/*
 * An image record parsed from JSON by Moshi that can also be written to an Android Parcel and
 * rebuilt from one. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.rentavik.idi.model.spotlight

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpotlightImageDetails(
    @Json(name = "id") val imageId: Int,
    @Json(name = "image_credit") val credit: String? = null,
    @Json(name = "theight") val theight: String,
    @Json(name = "twidth") val twidth: String,
    @Json(name = "type") val type: String,
    @Json(name = "value") val value: String
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them. The four required strings are
     * unwrapped with !!, so a null read there throws instead of producing an object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * credit is the only field here that may be null, and writeString accepts null, which matches
     * the nullable read in the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(imageId)
            writeString(credit)
            writeString(theight)
            writeString(twidth)
            writeString(type)
            writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this object through the CREATOR name to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SpotlightImageDetails> {
        override fun createFromParcel(parcel: Parcel): SpotlightImageDetails {
            return SpotlightImageDetails(parcel)
        }

        override fun newArray(size: Int): Array<SpotlightImageDetails?> {
            return arrayOfNulls(size)
        }
    }

}
