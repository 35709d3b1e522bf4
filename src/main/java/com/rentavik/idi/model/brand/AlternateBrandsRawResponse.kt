/*
 * Outer envelope pairing a status string with the brand page.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields may be absent; each then stays null.
 */
@JsonClass(generateAdapter = true)
data class AlternateBrandsRawResponse(
    @Json(name = "data") var brandInfo: AlternateBrandInfo? = null,
    @Json(name = "status") var status: String? = null,
)
