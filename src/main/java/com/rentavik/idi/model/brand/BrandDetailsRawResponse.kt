/*
 * Wraps an optional, mutable "data" object and "status" string from JSON.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandDetailsRawResponse(
    @Json(name = "data")
    var brandDetailInfo: BrandDetailInfo? = null,
    @Json(name = "status")
    var status: String? = null
)
