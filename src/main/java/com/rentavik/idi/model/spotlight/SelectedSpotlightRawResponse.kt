/*
 * Outer envelope pairing a status string with the nested spotlight data; either may be absent or
 * null.
 */
package com.rentavik.idi.model.spotlight

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedSpotlightRawResponse(
    @Json(name = "data") var data: SelectedSpotlightInfo? = null,
    @Json(name = "status") var status: String? = null
)
