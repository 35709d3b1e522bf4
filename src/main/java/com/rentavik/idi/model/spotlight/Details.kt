/*
 * Holds an id and title read from the JSON keys _id and title, and Parcelize makes it passable in
 * Bundles.
 */
package com.rentavik.idi.model.spotlight

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Details(
    @Json(name = "_id") val id: String,
    @Json(name = "title") val title: String
) : Parcelable
