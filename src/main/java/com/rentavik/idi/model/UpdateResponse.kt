/*
 * Holds a record with a required id and integer type plus optional description, title and url,
 * decoded from JSON by Moshi and sent between Android components as a Parcel. writeToParcel and
 * CREATOR share one fixed field order, so adding a field means putting it at the same position in
 * both.
 */
package com.rentavik.idi.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateResponse(
    @Json(name = "_id") var id: String,
    @Json(name = "description") var description: String?=null,
    @Json(name = "title") var title: String?=null,
    @Json(name = "type") var type: Int,
    @Json(name = "url") var url: String?=null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is id, description, title, type, url; nullable strings need no flag because Parcel
     * marks null strings itself, and type is non-null.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(description)
        out.writeString(title)
        out.writeInt(type)
        out.writeString(url)
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateResponse> = object : Parcelable.Creator<UpdateResponse> {

            // The !! relies on the parcel coming from writeToParcel, where id cannot be null; a
            // parcel holding null in that slot throws here.
            override fun createFromParcel(source: android.os.Parcel): UpdateResponse {
                return UpdateResponse(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<UpdateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
