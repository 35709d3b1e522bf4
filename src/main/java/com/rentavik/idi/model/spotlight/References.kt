/*
 * Holds the JSON link and text string lists; both are required and non-null when Moshi decodes,
 * and the class is parcelable.
 */
package com.rentavik.idi.model.spotlight

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class References(
    @Json(name = "link") val link: List<String> ,
    @Json(name = "text") val text: List<String>
): Parcelable
