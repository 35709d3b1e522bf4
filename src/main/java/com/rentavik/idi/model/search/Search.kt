/*
 * Search is one search-result entry that Moshi decodes from JSON through a generated adapter and
 * that Android passes between components as a hand-written Parcelable. writeToParcel writes every
 * field in a fixed order, and Creator.createFromParcel reads them back in exactly that order. A
 * field added, removed or reordered in one of the two must be changed in the other as well, or
 * every later read lands on the wrong value.
 */
package com.rentavik.idi.model.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Search(val id:String, @Json(name ="content_id")val contentId: String, @Json(name ="content_type")val contentType: String,
                  @Json(name ="pharma_type") val pharmaType: Int? = null, val manufacturer: String? = null,
                  @Json(name ="sort_order")val sortOrder : Int, @Json(name = "ingredient") var ingredient : String? = null,
                  @Json(name = "ingredient_list") val ingredientList : List<String>? = emptyList(),
                  val ingredients : Map<String , String> = emptyMap(), val title: String,
                  var currentTimeStamp : Long = 0): Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(contentId)
        out.writeString(contentType)
        // A nullable Int has its own flag in front: pharmaType 3 writes 1 then 3, while null
        // writes only 0, which createFromParcel checks before it reads a value.
        pharmaType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        out.writeString(manufacturer)
        out.writeInt(sortOrder)
        out.writeString(ingredient)
        out.writeStringList(ingredientList)
        // The entry count goes first so the reader knows how many key/value pairs follow; two
        // entries write 2, k1, v1, k2, v2.
        out.writeInt(ingredients.size)
        ingredients.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
        out.writeString(title)
        out.writeLong(currentTimeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The !! on id, contentId, contentType and title throws if the parcel holds null at those
     * positions.
     */
    class Creator : Parcelable.Creator<Search> {
        override fun createFromParcel(parcel: Parcel): Search {
            return Search(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                // Entries are read as written, without null checks on keys or values.
                mutableMapOf<String?, String?>().apply {
                    // This count pairs with the size written by writeToParcel before the map
                    // entries.
                    val size = parcel.readInt()
                    repeat(size) {
                        this[parcel.readString()] = parcel.readString()
                    }
                } as Map<String, String>,
                parcel.readString()!!,
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<Search?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Search> = Creator()
    }
}
