/*
 * Holds a titled HTML body with a numeric id and type, read from JSON by Gson field names and
 * passed between Android components as a Parcelable.
 */
package com.rentavik.idi.model.molecule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BodyV2(
    @SerializedName("body_html")
    val bodyHtml: String,
    @SerializedName("_id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel; changing one alone misaligns
        // every field.
        out.writeString(bodyHtml)
        out.writeInt(id)
        out.writeString(title)
        out.writeString(type)
    }

    class Creator : Parcelable.Creator<BodyV2> {
        override fun createFromParcel(parcel: Parcel): BodyV2 {
            // Each !! throws if the matching string was written as null.
            return BodyV2(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BodyV2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BodyV2> = Creator()
    }
}
