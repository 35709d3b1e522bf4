/*
 * Models a JSON reply whose data object must be present for Moshi's generated adapter to decode
 * it, while the three boolean flags and the total count become null when missing.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordResponseMessage(
    @Json(name = "data") val data: ForgotPasswordMessage,
    @Json(name = "flush_cache") val flushCache : Boolean? = null,
    @Json(name = "load_more") val loadMore : Boolean? = null,
    @Json(name = "sort_order") val sortOrder : Boolean? =null,
    @Json(name = "total") val total : Int? = null
)
