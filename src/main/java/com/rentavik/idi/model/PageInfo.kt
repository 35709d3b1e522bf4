/*
 * Carries paging links and a result count, decoded from JSON by Moshi and passed between Android
 * components as a Parcel. writeToParcel and CREATOR must agree on one field order: next, previous,
 * then the flagged count.
 */
package com.rentavik.idi.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageInfo(
    @Json(name = "next") var next: String?=null,
    @Json(name = "previous") var previous: String?=null,
    @Json(name = "result_count") var resultCount: Int?=null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written directly because Parcel records a null string itself, but writeInt
     * cannot express null, so the count gets the flag below.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(next)
        out.writeString(previous)
        // Presence flag (0 = null, 1 = value follows)
        if (resultCount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(resultCount!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageInfo> = object : Parcelable.Creator<PageInfo> {

            override fun createFromParcel(source: android.os.Parcel): PageInfo {
                // Reads in write order: flag 0 gives null without reading another int, while flag
                // 1 followed by 42 gives resultCount 42.
                return PageInfo(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<PageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
