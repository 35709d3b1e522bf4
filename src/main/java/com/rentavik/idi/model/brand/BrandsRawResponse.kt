/*
 * Models a JSON envelope whose "data" maps to brandInfo and "status" to status, both optional.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandsRawResponse(
    @Json(name = "data")
    var brandInfo: BrandInfo? = null,
    @Json(name = "status")
    var status: String? = null
)
