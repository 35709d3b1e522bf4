/*
 * A spotlight entry parsed from JSON by Moshi that can be passed between Android components as a
 * Parcel. writeToParcel puts the scalar fields first, then References, then each list as its size
 * followed by its elements, and ends with lastUpdated. The Parcel constructor reads back in that
 * same order, and CREATOR calls it. Any new field must be added at the same position in both
 * methods, or every read after it picks up the wrong bytes.
 */
package com.rentavik.idi.model.spotlight

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpotlightResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "published_at") val publishedAt: Long,
    @Json(name = "published_status") val publishedStatus: String,
    @Json(name = "order") val order: Float,
    @Json(name = "references") val references: References,
    @Json(name = "molecules") val molecules: List<Details>,
    @Json(name = "brands") val brands: List<Details>,
    @Json(name = "categories") val categories: List<Details>,
    @Json(name = "images") val image: List<SpotlightImageDetails>,
    @Json(name = "body_html") val html: List<HtmlBody>,
    @Json(name = "last_updated") val lastUpdated:Long
) : Parcelable {

    /**
     * Mirrors writeToParcel step by step. References, Details and HtmlBody are rebuilt through the
     * creators returned by parcelableCreator, and SpotlightImageDetails through its own CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readFloat(),
        parcelableCreator<References>().createFromParcel(parcel),
        mutableListOf<Details>().also { list ->
            parcel.readInt().let {
                // The loop runs once for each element the writer counted. For example, a stored 2
                // reads two Details in turn, and a 0 leaves the list empty.
                for (i in 0 until it) {
                    list.add(parcelableCreator<Details>().createFromParcel(parcel))
                }
            }
        },
        mutableListOf<Details>().also { list ->
            parcel.readInt().let {
                for (i in 0 until it) {
                    list.add(parcelableCreator<Details>().createFromParcel(parcel))
                }
            }
        },
        mutableListOf<Details>().also { list ->
            parcel.readInt().let {
                for (i in 0 until it) {
                    list.add(parcelableCreator<Details>().createFromParcel(parcel))
                }
            }
        },
        mutableListOf<SpotlightImageDetails>().also { list ->
            parcel.readInt().let {
                // Image details are read with the creator defined in SpotlightImageDetails, which
                // reads its fields in the same order its writeToParcel wrote them.
                for (i in 0 until it) {
                    list.add(SpotlightImageDetails.CREATOR.createFromParcel(parcel))
                }
            }
        },
        mutableListOf<HtmlBody>().also { list ->
            parcel.readInt().let {
                for (i in 0 until it) {
                    list.add(parcelableCreator<HtmlBody>().createFromParcel(parcel))
                }
            }
        },
        parcel.readLong()
    )

    /**
     * The lists are non-null types, so each is written as a plain size followed by its elements,
     * with no null marker. The constructor relies on this layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(title)
            writeLong(publishedAt)
            writeString(publishedStatus)
            writeFloat(order)
            // References writes its own fields directly into this same Parcel instead of as a
            // nested Parcelable. This matches the direct createFromParcel call on the reading
            // side.
            references.writeToParcel(out, flags)
            // The size has to come before the elements, because the reader uses it as the loop
            // bound before it reads any Details.
            writeInt(molecules.size)
            for (i in molecules) {
                i.writeToParcel(out, flags)
            }
            writeInt(brands.size)
            for (i in brands) {
                i.writeToParcel(out, flags)
            }
            writeInt(categories.size)
            for (i in categories) {
                i.writeToParcel(out, flags)
            }
            writeInt(image.size)
            for (i in image) {
                i.writeToParcel(out, flags)
            }
            writeInt(html.size)
            for (i in html) {
                i.writeToParcel(out, flags)
            }
            // lastUpdated is written last, and the constructor reads it only after all five lists
            // have been read.
            writeLong(lastUpdated)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android rebuilds SpotlightResponse values, and arrays of them, through this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SpotlightResponse> {
        override fun createFromParcel(parcel: Parcel): SpotlightResponse {
            return SpotlightResponse(parcel)
        }

        override fun newArray(size: Int): Array<SpotlightResponse?> {
            return arrayOfNulls(size)
        }
    }

}
