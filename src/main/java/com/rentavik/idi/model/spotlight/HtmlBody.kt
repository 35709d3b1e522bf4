/*
 * One typed content block; the JSON key id becomes htmlId, and all three fields are required when
 * Moshi decodes.
 */
package com.rentavik.idi.model.spotlight

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HtmlBody(
    @Json(name = "id") val htmlId: Int,
    @Json(name = "type") val type: String,
    @Json(name = "value") val value: String
) : Parcelable
