/*
 * Moshi model of a phone contact; absent fields fall back to null, and isVerified to zero.
 */
package com.rentavik.idi.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryContact(
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "is_verified") val isVerified: Int = 0,
    @Json(name = "national_number") val nationalNumber: String? = null
)
