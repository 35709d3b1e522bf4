/*
 * Carries a brand's id, title, manufacturer and brand flag between Android components as a
 * Parcelable, writing and reading its fields in one fixed order.
 */
package com.rentavik.idi.model.brand

import android.os.Parcel
import android.os.Parcelable

data class BrandDetailsExtras(
    var id:String? = null,
    var title:String? = null,
    var manufacturer:String? = null,
    var isBrand:Boolean = true
) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(manufacturer)
        // isBrand travels as an int: true writes 1 and false writes 0, read back as 0 != 0, which
        // is false.
        out.writeInt(if (isBrand) 1 else 0)
    }

    override fun describeContents(): Int {
      return  0
    }

    companion object CREATOR : Parcelable.Creator<BrandDetailsExtras> {
        /**
         * The reads must mirror writeToParcel's order; swapping two readString calls would
         * silently swap title and manufacturer.
         */
        override fun createFromParcel(parcel: Parcel): BrandDetailsExtras {
            return BrandDetailsExtras(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<BrandDetailsExtras?> {
            return arrayOfNulls(size)
        }
    }
}
