/*
 * The outer envelope of the spotlight response: a status string plus the nullable SpotlightInfo
 * payload.
 */
package com.rentavik.idi.model.spotlight

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpotlightRawResponse(
    @Json(name = "data") var data: SpotlightInfo? = null,
    @Json(name = "status") var status: String? = null
)
