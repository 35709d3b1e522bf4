/*
 * Wraps the profile under the "data" key, next to an enc_data integer that defaults to zero when
 * absent.
 */
package com.rentavik.idi.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRawResponse(
    @Json(name = "data") val data: UserProfileResponse,
    @Json(name = "enc_data") val enc_data: Int = 0
)
