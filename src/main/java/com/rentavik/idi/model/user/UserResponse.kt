/*
 * Outermost envelope with a required status and the UserRawResponse, so the profile sits at
 * data.data.
 */
package com.rentavik.idi.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "data") val data: UserRawResponse,
    @Json(name = "status") val status: String
)
