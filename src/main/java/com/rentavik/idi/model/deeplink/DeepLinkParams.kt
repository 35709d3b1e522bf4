/*
 * Holds an optional content type and content id and makes them Parcelable, so Android components
 * can pass them along; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.rentavik.idi.model.deeplink

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkParams(
    val contentType: String? = null,
    val contentId: String? = null,
) : Parcelable {

    /**
     * Reads the fields back in the order writeToParcel wrote them; readString may return null,
     * which both nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
        contentType = parcel.readString(),
        contentId = parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
        parcel.writeString(contentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkParams> {
        override fun createFromParcel(parcel: Parcel): DeepLinkParams {
            return DeepLinkParams(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkParams?> {
            return arrayOfNulls(size)
        }
    }

}
